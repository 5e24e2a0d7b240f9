/*
 * Wraps an int code and a list of ProjectPlanData; the list reference passed to setData is kept,
 * not copied.
 */
package com.gallenex.shield.model.plan;

import java.util.List;

public class ProjectPlanResponse {
    private int code;
    private List<ProjectPlanData> data;

    public int getCode() {
        return code;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public List<ProjectPlanData> getData() {
        return data;
    }

    public void setData(List<ProjectPlanData> data) {
        this.data = data;
    }
}
