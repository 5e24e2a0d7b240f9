/*
 * Wraps one DeviceDailyData with an int code and an int count, both 0 until set, and an untyped
 * errorDescription.
 */
package com.gallenex.shield.model.device.daily;

public class DeviceDailyResponse {

    private int code;
    private DeviceDailyData data;
    /**
     * This is typed Object, so reading it as text needs a cast after an instanceof check, or
     * String.valueOf, which turns null into "null".
     */
    private Object errorDescription;
    private int count;

    public int getCode() {
        return code;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public DeviceDailyData getData() {
        return data;
    }

    public void setData(DeviceDailyData data) {
        this.data = data;
    }

    public Object getErrorDescription() {
        return errorDescription;
    }

    public void setErrorDescription(Object errorDescription) {
        this.errorDescription = errorDescription;
    }

    public int getCount() {
        return count;
    }

    public void setCount(int count) {
        this.count = count;
    }
}
