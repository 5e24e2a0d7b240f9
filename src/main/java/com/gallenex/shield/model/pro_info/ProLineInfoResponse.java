/*
 * Wraps a list of ProLineInfoData together with an int status code, an int count and an untyped
 * error description.
 */
package com.gallenex.shield.model.pro_info;

import java.util.List;

public class ProLineInfoResponse {

    private int code;
    /**
     * Typed as Object, so check its runtime type before casting.
     */
    private Object errorDescription;
    /**
     * count is stored separately from data, so nothing here keeps it equal to data.size(). Both
     * ints default to 0 when absent.
     */
    private int count;
    private List<ProLineInfoData> data;

    public int getCode() {
        return code;
    }

    public void setCode(int code) {
        this.code = code;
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

    public List<ProLineInfoData> getData() {
        return data;
    }

    public void setData(List<ProLineInfoData> data) {
        this.data = data;
    }
}
