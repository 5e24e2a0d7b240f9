/*
 * Reply holding an int code and a single CadData, which reads null until setData is called.
 */
package com.gallenex.shield.model.webview;

public class CadResponse {
    private int code;
    private CadData data;

    public int getCode() {
        return code;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public CadData getData() {
        return data;
    }

    public void setData(CadData data) {
        this.data = data;
    }
}
