/*
 * Mutable holder for an int code and one DayNightData object; the payload is null until setData is
 * called.
 */
package com.gallenex.shield.model.daynight;

public class DayNightResponse {
    private int code;
    private DayNightData data;

    public int getCode() {
        return code;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public DayNightData getData() {
        return data;
    }

    public void setData(DayNightData data) {
        this.data = data;
    }
}
