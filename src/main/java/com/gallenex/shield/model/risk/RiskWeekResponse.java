/*
 * Wraps a RiskWeekData payload with an int code; each is read and written directly, and an unset
 * code reads 0.
 */
package com.gallenex.shield.model.risk;

public class RiskWeekResponse {
    private int code;
    private RiskWeekData data;

    public int getCode() {
        return code;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public RiskWeekData getData() {
        return data;
    }

    public void setData(RiskWeekData data) {
        this.data = data;
    }



}
