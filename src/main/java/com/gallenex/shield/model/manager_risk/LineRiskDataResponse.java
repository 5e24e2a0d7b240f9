/*
 * Pairs an int code with a list of LineRiskData; code is 0 and data is null until the setters run.
 */
package com.gallenex.shield.model.manager_risk;

import java.util.List;

public class LineRiskDataResponse {
    private int code;
    private List<LineRiskData> data;

    public int getCode() {
        return code;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public List<LineRiskData> getData() {
        return data;
    }

    public void setData(List<LineRiskData> data) {
        this.data = data;
    }
}
