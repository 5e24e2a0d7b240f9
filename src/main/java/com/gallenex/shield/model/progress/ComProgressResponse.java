/*
 * Wraps a ComProgressData payload with an int count, an int code and a String error description.
 */
package com.gallenex.shield.model.progress;

public class ComProgressResponse {

    /**
     * count and code are primitive int and read 0 when never set.
     */
    private int count;

    private int code;

    private ComProgressData data;

    private String errorDescription;

    public int getCode() {
        return code;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public ComProgressData getData() {
        return data;
    }

    public void setData(ComProgressData data) {
        this.data = data;
    }

    /**
     * Declared to return Object although the field is a String, so callers must cast the result to
     * String before using text methods.
     */
    public Object getErrorDescription() {
        return errorDescription;
    }

    public void setErrorDescription(String errorDescription) {
        this.errorDescription = errorDescription;
    }

    public int getCount() {
        return count;
    }

    public void setCount(int count) {
        this.count = count;
    }
}
