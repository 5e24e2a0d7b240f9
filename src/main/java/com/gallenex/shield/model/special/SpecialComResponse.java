/*
 * Reply holding an int code and a single SpecialComData rather than a list. The list sits one
 * level down, in its content field.
 */
package com.gallenex.shield.model.special;

public class SpecialComResponse {
    private int code;
    private SpecialComData data;

    public int getCode() {
        return code;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public SpecialComData getData() {
        return data;
    }

    public void setData(SpecialComData data) {
        this.data = data;
    }
}
