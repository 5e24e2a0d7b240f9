/*
 * Mutable holder for an int code, a VersionData payload and an errorDescription string, each
 * exposed by a plain getter and setter with no validation.
 */
package com.gallenex.shield.model;

public class VersionModel {
    /**
     * Reads as 0 until setCode is called, since int fields default to zero.
     */
    private int code;
    private VersionData data;
    private String errorDescription;

    public int getCode() {
        return code;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public VersionData getData() {
        return data;
    }

    public void setData(VersionData data) {
        this.data = data;
    }

    public String getErrorDescription() {
        return errorDescription;
    }

    public void setErrorDescription(String errorDescription) {
        this.errorDescription = errorDescription;
    }
}
