/*
 * Wraps a SearchProjectHead payload with a public Integer code; both fields read null until set,
 * through the field or the setter.
 */
package com.gallenex.shield.model.search;

public class SearchProjectResponse {
    public Integer code;
    public SearchProjectHead data;

    public Integer getCode() {
        return code;
    }

    public void setCode(Integer code) {
        this.code = code;
    }

    public SearchProjectHead getData() {
        return data;
    }

    public void setData(SearchProjectHead data) {
        this.data = data;
    }
}
