/*
 * Reply holding an int code and a list of SpecialProData records. code reads 0 and the list reads
 * null until set.
 */
package com.gallenex.shield.model.special;

import java.util.List;

public class SpecialProResponse {
    private int code;
    private List<SpecialProData> data;

    public int getCode() {
        return code;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public List<SpecialProData> getData() {
        return data;
    }

    public void setData(List<SpecialProData> data) {
        this.data = data;
    }
}
