/*
 * Wraps an int code and a list of ComQualityData entries; both stay at 0 and null until their
 * setters run.
 */
package com.gallenex.shield.model.quality;

import java.util.List;

public class CompQualityResponse {
    private int code;
    private List<ComQualityData> data;

    public int getCode() {
        return code;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public List<ComQualityData> getData() {
        return data;
    }

    public void setData(List<ComQualityData> data) {
        this.data = data;
    }
}
