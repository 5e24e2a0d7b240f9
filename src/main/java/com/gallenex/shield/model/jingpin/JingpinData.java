/*
 * Pairs an int jp_pic, 0 until set, with a String jp_name, null until set; both setters store
 * their values unchanged.
 */
package com.gallenex.shield.model.jingpin;

public class JingpinData {

    private int jp_pic;
    private String jp_name;

    public int getJp_pic() {
        return jp_pic;
    }

    public void setJp_pic(int jp_pic) {
        this.jp_pic = jp_pic;
    }

    public String getJp_name() {
        return jp_name;
    }

    public void setJp_name(String jp_name) {
        this.jp_name = jp_name;
    }
}
