/*
 * Wraps an int code and a list of MsginfoData; data stays null, not empty, when it is never set.
 */
package com.gallenex.shield.model.message;

import java.util.List;

public class MsginfoResponse {
    private int code;
    private List<MsginfoData> data;

    public int getCode() {
        return code;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public List<MsginfoData> getData() {
        return data;
    }

    public void setData(List<MsginfoData> data) {
        this.data = data;
    }
}
