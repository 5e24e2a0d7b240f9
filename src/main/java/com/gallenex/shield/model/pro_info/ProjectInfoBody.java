/*
 * Groups a section's id and name with its list of ProjectInfoBodyData lines, and implements
 * Serializable so it can be written through Java serialization.
 */
package com.gallenex.shield.model.pro_info;

import java.io.Serializable;
import java.util.List;

public class ProjectInfoBody implements Serializable {
    private String sectionId;
    private String sectionName;
    /**
     * For Java serialization to succeed, the list object itself must also be serializable, such as
     * an ArrayList, as must each element.
     */
    private List<ProjectInfoBodyData> line;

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

    public List<ProjectInfoBodyData> getLine() {
        return line;
    }

    public void setLine(List<ProjectInfoBodyData> line) {
        this.line = line;
    }
}
