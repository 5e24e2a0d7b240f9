/*
 * Mutable holder for an int code and a list of FollowCameraData; setData keeps the given list
 * reference without copying it.
 */
package com.gallenex.shield.model.camera;

import java.util.List;

public class FollowCameraResponse {
    private int code;
    private List<FollowCameraData> data;

    public int getCode() {
        return code;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public List<FollowCameraData> getData() {
        return data;
    }

    public void setData(List<FollowCameraData> data) {
        this.data = data;
    }
}
