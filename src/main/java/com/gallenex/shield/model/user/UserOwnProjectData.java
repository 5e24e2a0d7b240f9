/*
 * Top level of the user's project tree: a project id and name plus its sections, and each section
 * holds its lines. Reaching a line takes getSectionList() and then getLineList(), and either list
 * may be null.
 */
package com.gallenex.shield.model.user;

import java.util.List;

public class UserOwnProjectData {
    private String projectId;
    private String projectName;
    private List<UserOwnSectionData> sectionList;

    public String getProjectId() {
        return projectId;
    }

    public void setProjectId(String projectId) {
        this.projectId = projectId;
    }

    public String getProjectName() {
        return projectName;
    }

    public void setProjectName(String projectName) {
        this.projectName = projectName;
    }

    public List<UserOwnSectionData> getSectionList() {
        return sectionList;
    }

    public void setSectionList(List<UserOwnSectionData> sectionList) {
        this.sectionList = sectionList;
    }
}
