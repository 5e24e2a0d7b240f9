/*
 * Pairs an int code with one TbmStateByTime payload, as SegmentDataResponse does; code starts at 0
 * and data at null.
 */
package com.gallenex.shield.model.tbm.data_by_time;

public class TbmStateByTimeResponse {
    private int code;
    private TbmStateByTime data;

    public int getCode() {
        return code;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public TbmStateByTime getData() {
        return data;
    }

    public void setData(TbmStateByTime data) {
        this.data = data;
    }
}
