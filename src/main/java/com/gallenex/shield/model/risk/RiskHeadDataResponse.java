/*
 * Wraps a RiskHeadData payload with an Integer code; both fields are public, and the code stays
 * null, not 0, until set.
 */
package com.gallenex.shield.model.risk;

public class RiskHeadDataResponse {
    public Integer code;

    public RiskHeadData data;


    public Integer getCode() {
        return code;
    }

    public void setCode(Integer code) {
        this.code = code;
    }

    public RiskHeadData getData() {
        return data;
    }

    public void setData(RiskHeadData data) {
        this.data = data;
    }
}
