/*
 * Wraps a ProjectInfoHead payload together with integer code, error and count values.
 */
package com.gallenex.shield.model.pro_info;

public class ProjectInfoResponse {

    /**
     * The fields are public as well as having accessors, so code may set them without the setters.
     * All are boxed Integer and stay null when unset, so unboxing one into an int throws
     * NullPointerException.
     */
    public Integer code;
    public ProjectInfoHead data;
    /**
     * Holds an Integer, so it carries a number rather than text.
     */
    public Integer errorDescription;
    public Integer count;

    public Integer getCode() {
        return code;
    }

    public void setCode(Integer code) {
        this.code = code;
    }

    public ProjectInfoHead getData() {
        return data;
    }

    public void setData(ProjectInfoHead data) {
        this.data = data;
    }

    public Integer getErrorDescription() {
        return errorDescription;
    }

    public void setErrorDescription(Integer errorDescription) {
        this.errorDescription = errorDescription;
    }

    public Integer getCount() {
        return count;
    }

    public void setCount(Integer count) {
        this.count = count;
    }
}
