/*
 * Mutable holder for an int code and a CompRingData payload, which stays null until setData is
 * called.
 */
package com.gallenex.shield.model.device;

public class CompRingResponse {
    private int code;
    private CompRingData data;

    public int getCode() {
        return code;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public CompRingData getData() {
        return data;
    }

    public void setData(CompRingData data) {
        this.data = data;
    }
}
