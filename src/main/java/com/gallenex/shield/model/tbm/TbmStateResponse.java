/*
 * Reply flagged by a boolean success rather than an int code. success reads false until set, and
 * the reply carries one TbmState as data.
 */
package com.gallenex.shield.model.tbm;

public class TbmStateResponse {
    private boolean success;
    private TbmState data;

    public boolean isSuccess() {
        return success;
    }

    public void setSuccess(boolean success) {
        this.success = success;
    }

    public TbmState getData() {
        return data;
    }

    public void setData(TbmState data) {
        this.data = data;
    }
}
