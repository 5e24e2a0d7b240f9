/*
 * Extends SearchProjectData with a section name, a line id, a line name and an int lineStatus. One
 * object therefore carries the label and the project and section ids as well as the line details.
 */
package com.gallenex.shield.model.search;

public class SearchProjectShowData extends SearchProjectData {
    private String sectionName;
    private String lineId;
    private String lineName;
    /**
     * Reads 0 until setLineStatus is called, and this class gives no meaning to particular values.
     */
    private int lineStatus;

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

    public String getLineName() {
        return lineName;
    }

    public void setLineName(String lineName) {
        this.lineName = lineName;
    }

    public int getLineStatus() {
        return lineStatus;
    }

    public void setLineStatus(int lineStatus) {
        this.lineStatus = lineStatus;
    }
}
