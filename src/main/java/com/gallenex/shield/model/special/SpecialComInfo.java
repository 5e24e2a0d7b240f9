/*
 * One project entry: a project id, name and area as Strings, plus a list of SpecialComInfoPerson.
 * The nesting runs from SpecialComResponse to SpecialComData.content, then to this class, then to
 * professionList, and any level may be null until set.
 */
package com.gallenex.shield.model.special;

import java.util.List;

public class SpecialComInfo {
    private String projectId;
    private String projectName;
    private String area;
    private List<SpecialComInfoPerson> professionList;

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

    public String getArea() {
        return area;
    }

    public void setArea(String area) {
        this.area = area;
    }

    public List<SpecialComInfoPerson> getProfessionList() {
        return professionList;
    }

    public void setProfessionList(List<SpecialComInfoPerson> professionList) {
        this.professionList = professionList;
    }
}
