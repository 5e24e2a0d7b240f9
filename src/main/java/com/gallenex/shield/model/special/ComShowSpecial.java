/*
 * Flat holder of eight Strings: a project id and name, an area, and five more text fields named
 * weight, sling, load, electric and other. It shares projectId, projectName and area with
 * SpecialComInfo but holds no list, so all of its data sits at one level.
 */
package com.gallenex.shield.model.special;

public class ComShowSpecial {
    private String projectId;
    private String projectName;
    private String area;
    /**
     * weight and load are Strings, not numbers, so the caller must parse them before any sums or
     * comparisons.
     */
    private String weight;
    private String sling;
    private String load;
    private String electric;
    private String other;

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

    public String getWeight() {
        return weight;
    }

    public void setWeight(String weight) {
        this.weight = weight;
    }

    public String getSling() {
        return sling;
    }

    public void setSling(String sling) {
        this.sling = sling;
    }

    public String getLoad() {
        return load;
    }

    public void setLoad(String load) {
        this.load = load;
    }

    public String getElectric() {
        return electric;
    }

    public void setElectric(String electric) {
        this.electric = electric;
    }

    public String getOther() {
        return other;
    }

    public void setOther(String other) {
        this.other = other;
    }
}
