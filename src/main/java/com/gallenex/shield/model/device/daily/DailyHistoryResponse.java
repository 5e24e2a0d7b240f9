/*
 * Mutable holder for an int code and a list of DailyHistoryData; the list reference is stored and
 * returned as is, without copying.
 */
package com.gallenex.shield.model.device.daily;

import java.util.List;

public class DailyHistoryResponse {
    private int code;
    private List<DailyHistoryData> data;

    public int getCode() {
        return code;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public List<DailyHistoryData> getData() {
        return data;
    }

    public void setData(List<DailyHistoryData> data) {
        this.data = data;
    }
}
