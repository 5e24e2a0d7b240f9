/*
 * Mutable holder for an int code and a list of FaultOptionData id and sysName pairs; data stays
 * null until setData runs.
 */
package com.gallenex.shield.model.device.daily;

import java.util.List;

public class FaultOptionResponse {
    private int code;
    private List<FaultOptionData> data;

    public int getCode() {
        return code;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public List<FaultOptionData> getData() {
        return data;
    }

    public void setData(List<FaultOptionData> data) {
        this.data = data;
    }
}
