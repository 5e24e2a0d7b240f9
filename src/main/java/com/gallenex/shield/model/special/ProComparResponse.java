/*
 * Reply holding an int code and a list of ProComparData. code reads 0 and the list reads null
 * until set.
 */
package com.gallenex.shield.model.special;

import java.util.List;

public class ProComparResponse {
    private int code;
    private List<ProComparData> data;

    public int getCode() {
        return code;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public List<ProComparData> getData() {
        return data;
    }

    public void setData(List<ProComparData> data) {
        this.data = data;
    }
}
