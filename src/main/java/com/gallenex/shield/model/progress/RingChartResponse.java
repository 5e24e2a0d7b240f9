/*
 * Wraps an int code and a list of RingChartEntity x/y points; the setter keeps the given list
 * reference as it is.
 */
package com.gallenex.shield.model.progress;

import java.util.List;

public class RingChartResponse {
    private int code;
    private List<RingChartEntity> data;

    public int getCode() {
        return code;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public List<RingChartEntity> getData() {
        return data;
    }

    public void setData(List<RingChartEntity> data) {
        this.data = data;
    }
}
