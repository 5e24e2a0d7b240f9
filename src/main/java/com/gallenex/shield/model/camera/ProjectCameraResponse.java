/*
 * Mutable holder for an int code and a list of ProjectCameraResp records; data stays null until
 * setData runs.
 */
package com.gallenex.shield.model.camera;

import java.util.List;

public class ProjectCameraResponse {
    private int code;
    private List<ProjectCameraResp> data;

    public int getCode() {
        return code;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public List<ProjectCameraResp> getData() {
        return data;
    }

    public void setData(List<ProjectCameraResp> data) {
        this.data = data;
    }
}
