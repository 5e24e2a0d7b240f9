/*
 * Reply holding an int code and a list of StarendData. code reads 0 and the list reads null until
 * set.
 */
package com.gallenex.shield.model.startEnd;

import java.util.List;

public class StarendResponse {
    private int code;
    private List<StarendData> data;

    public int getCode() {
        return code;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public List<StarendData> getData() {
        return data;
    }

    public void setData(List<StarendData> data) {
        this.data = data;
    }
}
