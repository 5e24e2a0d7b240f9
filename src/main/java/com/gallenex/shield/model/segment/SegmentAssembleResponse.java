/*
 * Reply holding an int code and a list of SegmentAssembleData rows. code reads 0 and data reads
 * null until their setters are called.
 */
package com.gallenex.shield.model.segment;

import java.util.List;

public class SegmentAssembleResponse {
    private int code;
    private List<SegmentAssembleData> data;

    public int getCode() {
        return code;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public List<SegmentAssembleData> getData() {
        return data;
    }

    public void setData(List<SegmentAssembleData> data) {
        this.data = data;
    }
}
