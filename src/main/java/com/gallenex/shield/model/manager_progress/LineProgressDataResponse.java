/*
 * Carries a status code, a count, one LineProgressData payload and an untyped error description,
 * each set and read through plain accessors with no logic.
 */
package com.gallenex.shield.model.manager_progress;

public class LineProgressDataResponse {

    /**
     * code and count are primitive ints, so a missing value reads as 0 and can't be told apart
     * from a real zero.
     */
    private int code;
    private LineProgressData data;
    /**
     * Declared as Object, so it can hold any type; check the runtime type before casting.
     */
    private Object errorDescription;
    private int count;

    public int getCode() {
        return code;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public LineProgressData getData() {
        return data;
    }

    public void setData(LineProgressData data) {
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
