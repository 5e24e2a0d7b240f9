/*
 * Reply to a password change holding an int code and an errorDescription String. They stay at 0
 * and null until their setters are called.
 */
package com.gallenex.shield.model.user;

public class UserUpdatePasswordResponse {
    private int code;
    private String errorDescription;

    public int getCode() {
        return code;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public String getErrorDescription() {
        return errorDescription;
    }

    public void setErrorDescription(String errorDescription) {
        this.errorDescription = errorDescription;
    }
}
