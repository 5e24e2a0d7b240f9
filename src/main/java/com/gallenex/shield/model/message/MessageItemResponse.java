/*
 * Wraps an int code and a list of MessageItemData; the setter keeps the caller's list itself, so
 * later edits to that list show through getData.
 */
package com.gallenex.shield.model.message;

import java.util.List;

public class MessageItemResponse {
    private int code;
    private List<MessageItemData> data;

    public int getCode() {
        return code;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public List<MessageItemData> getData() {
        return data;
    }

    public void setData(List<MessageItemData> data) {
        this.data = data;
    }
}
