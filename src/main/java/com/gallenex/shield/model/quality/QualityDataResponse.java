/*
 * Wraps a QualityData payload with an int count, an int code and an untyped error description.
 */
package com.gallenex.shield.model.quality;

public class QualityDataResponse {

    /**
     * count and code read 0 when never set, the same as a real zero.
     */
    private int count;
    private int code;
    private QualityData data;
    /**
     * Typed as Object, so the setter accepts any value. Callers must check its runtime type, for
     * example with instanceof String, before using it.
     */
    private Object errorDescription;

    public int getCode() {
        return code;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public QualityData getData() {
        return data;
    }

    public void setData(QualityData data) {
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
