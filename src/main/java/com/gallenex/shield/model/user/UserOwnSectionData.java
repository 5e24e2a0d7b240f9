/*
 * Middle level of the user's project tree: a section id and name plus a lineList of
 * UserOwnLineData. lineList is null until set, so code iterating it needs a null check.
 */
package com.gallenex.shield.model.user;

import java.util.List;

public class UserOwnSectionData {
    private String sectionId;
    private String sectionName;
    private List<UserOwnLineData> lineList;

    public String getSectionId() {
        return sectionId;
    }

    public void setSectionId(String sectionId) {
        this.sectionId = sectionId;
    }

    public String getSectionName() {
        return sectionName;
    }

    public void setSectionName(String sectionName) {
        this.sectionName = sectionName;
    }

    public List<UserOwnLineData> getLineList() {
        return lineList;
    }

    public void setLineList(List<UserOwnLineData> lineList) {
        this.lineList = lineList;
    }
}
