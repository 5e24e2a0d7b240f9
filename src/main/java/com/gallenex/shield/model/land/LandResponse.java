/*
 * Pairs an int code, 0 until set, with a single LandData in data, null until set; the setters
 * store their arguments unchanged.
 */
package com.gallenex.shield.model.land;

public class LandResponse {

    private int code;
    private LandData data;

    public int getCode() {
        return code;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public LandData getData() {
        return data;
    }

    public void setData(LandData data) {
        this.data = data;
    }
}
