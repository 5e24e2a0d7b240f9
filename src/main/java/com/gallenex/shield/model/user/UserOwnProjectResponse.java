/*
 * Reply holding an int code and the list of UserOwnProjectData at the top of the project, section
 * and line tree.
 */
package com.gallenex.shield.model.user;

import java.util.List;

public class UserOwnProjectResponse {
    private int code;
    private List<UserOwnProjectData> data;

    public int getCode() {
        return code;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public List<UserOwnProjectData> getData() {
        return data;
    }

    public void setData(List<UserOwnProjectData> data) {
        this.data = data;
    }
}
