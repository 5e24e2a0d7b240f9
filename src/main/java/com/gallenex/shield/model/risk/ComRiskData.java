/*
 * Identifies one place by project, section and line through five strings, with names for project
 * and section but only an id for the line.
 */
package com.gallenex.shield.model.risk;

public class ComRiskData {
    /**
     * The project fields are named proId and proName here, so their property names differ from the
     * projectId and projectName used in RankResponse.RankData.
     */
    private String proId;
    private String proName;
    private String sectionId;
    private String sectionName;
    private String lineId;

    public String getProId() {
        return proId;
    }

    public void setProId(String proId) {
        this.proId = proId;
    }

    public String getProName() {
        return proName;
    }

    public void setProName(String proName) {
        this.proName = proName;
    }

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

    public String getLineId() {
        return lineId;
    }

    public void setLineId(String lineId) {
        this.lineId = lineId;
    }
}
