/*
 * Reply holding an int code and a list of ComTbmData. code reads 0 and the list reads null until
 * set.
 */
package com.gallenex.shield.model.tbm.com_tbm;

import java.util.List;

public class ComTbmResponse {
    private int code;
    private List<ComTbmData> data;

    public int getCode() {
        return code;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public List<ComTbmData> getData() {
        return data;
    }

    public void setData(List<ComTbmData> data) {
        this.data = data;
    }
}
