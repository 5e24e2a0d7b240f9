/*
 * Wraps a RiskGantData payload with an int code; both are set and read directly, and an unset code
 * reads 0.
 */
package com.gallenex.shield.model.risk;

public class RiskGantResponse {
    private int code;
    private RiskGantData data;

    public int getCode() {
        return code;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public RiskGantData getData() {
        return data;
    }

    public void setData(RiskGantData data) {
        this.data = data;
    }

}
