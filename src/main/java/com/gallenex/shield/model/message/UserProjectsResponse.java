/*
 * Wraps an int code and a plain list of strings; no element type beyond String is imposed on the
 * entries.
 */
package com.gallenex.shield.model.message;

import java.util.List;

public class UserProjectsResponse {
    private int code;
    private List<String> data;

    public int getCode() {
        return code;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public List<String> getData() {
        return data;
    }

    public void setData(List<String> data) {
        this.data = data;
    }
}
