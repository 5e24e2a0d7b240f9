/*
 * Wraps an int code and one ProData object, which in turn holds a LinesForProjectBean.
 */
package com.gallenex.shield.model.pro_info;

public class ProInfoResponseNew {
    private int code;
    private ProData data;

    public int getCode() {
        return code;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public ProData getData() {
        return data;
    }

    public void setData(ProData data) {
        this.data = data;
    }
}
