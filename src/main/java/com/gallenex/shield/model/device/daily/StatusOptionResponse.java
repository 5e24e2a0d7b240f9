/*
 * Mutable holder for an int code and a list of StatusOptionData entries; data stays null until
 * setData runs.
 */
package com.gallenex.shield.model.device.daily;

import java.util.List;

public class StatusOptionResponse {
    private int code;
    private List<StatusOptionData> data;

    public int getCode() {
        return code;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public List<StatusOptionData> getData() {
        return data;
    }

    public void setData(List<StatusOptionData> data) {
        this.data = data;
    }
}
