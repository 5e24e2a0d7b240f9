/*
 * Pairs a nullable Integer status code with one LineMsgData payload. Both stay null until set.
 */
package com.gallenex.shield.model.line_msg;

public class LineMsgResponse {

    /**
     * A boxed Integer, so an absent code reads as null rather than 0, and unboxing it in a numeric
     * comparison would throw.
     */
    private Integer code;
    private LineMsgData data;

    public Integer getCode() {
        return code;
    }

    public void setCode(Integer code) {
        this.code = code;
    }

    public LineMsgData getData() {
        return data;
    }

    public void setData(LineMsgData data) {
        this.data = data;
    }
}
