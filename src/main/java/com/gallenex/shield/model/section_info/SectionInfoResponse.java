/*
 * Wraps one SectionInfo with a code, a count and an error description, all public Integer fields
 * that read null until set.
 */
package com.gallenex.shield.model.section_info;

public class SectionInfoResponse {
    public Integer code;
    /**
     * count has an accessor pair like the others, but nothing here ties it to data, which holds a
     * single SectionInfo rather than a list.
     */
    public Integer count;
    public Integer errorDescription;
    public SectionInfo data;

    public Integer getCode() {
        return code;
    }

    public void setCode(Integer code) {
        this.code = code;
    }

    public SectionInfo getData() {
        return data;
    }

    public void setData(SectionInfo data) {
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
