/*
 * Wraps a code and one RiskPieChartEntity. Unlike most responses here the code is a String, so
 * compare it with equals, not ==.
 */
package com.gallenex.shield.model.risk;

public class RiskPieChartResponse {
    private String code;
    private RiskPieChartEntity data;

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public RiskPieChartEntity getData() {
        return data;
    }

    public void setData(RiskPieChartEntity data) {
        this.data = data;
    }
}
