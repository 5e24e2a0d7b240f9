/*
 * One line entry inside ProjectInfoBody, made of id and name strings plus an int status. It
 * implements Serializable, which Java serialization of a ProjectInfoBody needs for each element of
 * its line list.
 */
package com.gallenex.shield.model.pro_info;

import java.io.Serializable;

public class ProjectInfoBodyData implements Serializable {
    private String lineId;
    private String lineName;
    private int lineStatus;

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
