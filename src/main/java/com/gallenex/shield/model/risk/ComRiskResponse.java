/*
 * Wraps an int code and a list of ComRiskData; the list is stored by reference and may be null.
 */
package com.gallenex.shield.model.risk;

import java.util.List;

public class ComRiskResponse {
    private int code;
    private List<ComRiskData> data;

    public int getCode() {
        return code;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public List<ComRiskData> getData() {
        return data;
    }

    public void setData(List<ComRiskData> data) {
        this.data = data;
    }
}
