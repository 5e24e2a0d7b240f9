/*
 * Pairs an int code with one SegmentData payload; before the setters run, code is 0 and data is
 * null.
 */
package com.gallenex.shield.model.segment;

public class SegmentDataResponse {
    private int code;
    private SegmentData data;

    public int getCode() {
        return code;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public SegmentData getData() {
        return data;
    }

    public void setData(SegmentData data) {
        this.data = data;
    }
}
