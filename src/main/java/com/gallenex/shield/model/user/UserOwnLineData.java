/*
 * Lowest level of the user's project tree: one line's id and name, held in the lineList of
 * UserOwnSectionData.
 */
package com.gallenex.shield.model.user;

public class UserOwnLineData {
    private String lineId;
    private String lineName;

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
}
