/*
 * Root of the SegmentProject, SegmentSection and SegmentLine chain, holding a project id and name.
 * The snake_case field names carry through to the getter and setter names.
 */
package com.gallenex.shield.model.segment;

public class SegmentProject {
    private String project_id;
    private String project_name;

    public String getProject_id() {
        return project_id;
    }

    public void setProject_id(String project_id) {
        this.project_id = project_id;
    }

    public String getProject_name() {
        return project_name;
    }

    public void setProject_name(String project_name) {
        this.project_name = project_name;
    }
}
