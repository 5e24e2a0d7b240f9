/*
 * Serializable holder for a project name, an id and a list of section bodies, with accessors only.
 */
package com.gallenex.shield.model.pro_info;

import java.io.Serializable;
import java.util.List;

public class ProjectInfoHead implements Serializable {

    private String projectName;

    /**
     * The field and its accessors are spelled projrctId, and bean-based mapping takes the property
     * name from the accessors as written.
     */
    private String projrctId;

    private List<ProjectInfoBody> section;

    public String getProjrctId() {
        return projrctId;
    }

    public void setProjrctId(String projrctId) {
        this.projrctId = projrctId;
    }

    public String getProjectName() { return projectName;}

    public void setProjectName(String projectName) { this.projectName = projectName; }

    public List<ProjectInfoBody> getSection() {
        return section;
    }

    /**
     * Keeps the caller's list reference as is, so later edits to that list show through
     * getSection.
     */
    public void setSection(List<ProjectInfoBody> section) {
        this.section = section;
    }
}
