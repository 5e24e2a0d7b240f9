/*
 * Wraps an int code and a single MsgstateData object rather than a list; they start at 0 and null.
 */
package com.gallenex.shield.model.message;

public class MsgstateResponse {
    private int code;
    private MsgstateData data;

    public int getCode() {
        return code;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public MsgstateData getData() {
        return data;
    }

    public void setData(MsgstateData data) {
        this.data = data;
    }
}
