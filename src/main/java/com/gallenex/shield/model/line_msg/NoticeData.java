/*
 * Mutable pair of strings, noticetitle and noticecontent, each with a plain getter and setter and
 * no checks on empty or null values.
 */
package com.gallenex.shield.model.line_msg;

public class NoticeData {
    private String noticetitle;
    private String noticecontent;

    public String getNoticetitle() {
        return noticetitle;
    }

    public void setNoticetitle(String noticetitle) {
        this.noticetitle = noticetitle;
    }

    public String getNoticecontent() {
        return noticecontent;
    }

    public void setNoticecontent(String noticecontent) {
        this.noticecontent = noticecontent;
    }
}
