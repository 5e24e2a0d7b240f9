/*
 * Plain holder for a search result made of three Strings: a label plus project and section ids.
 * SearchProjectShowData extends it, and SearchProjectHead keeps a list of these.
 */
package com.gallenex.shield.model.search;

public class SearchProjectData {
    private String label;
    private String projectId;
    private String sectionId;

    public String getLabel() {
        return label;
    }

    public void setLabel(String label) {
        this.label = label;
    }

    public String getProjectId() {
        return projectId;
    }

    public void setProjectId(String projectId) {
        this.projectId = projectId;
    }

    public String getSectionId() {
        return sectionId;
    }

    public void setSectionId(String sectionId) {
        this.sectionId = sectionId;
    }
}
