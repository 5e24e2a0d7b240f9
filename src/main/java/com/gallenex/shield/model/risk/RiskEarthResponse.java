/*
 * Wraps an int code and a list of RiskEartchData, whose fields all come from RiskWeekGroundData:
 * code, checkTime, nowchange and sumchange.
 */
package com.gallenex.shield.model.risk;

import java.util.List;

public class RiskEarthResponse {
    private int code;
    private List<RiskEartchData> data;

    public int getCode() {
        return code;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public List<RiskEartchData> getData() {
        return data;
    }

    public void setData(List<RiskEartchData> data) {
        this.data = data;
    }
}
