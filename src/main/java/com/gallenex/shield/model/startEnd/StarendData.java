/*
 * Holds a project id and name, a section id, a line id and an int status for one entry of the
 * StarendResponse list.
 */
package com.gallenex.shield.model.startEnd;

public class StarendData {
    /**
     * projectid and projectname are all lower case while sectionId and lineId are camel case, and
     * each getter and setter name follows its field.
     */
    private String projectid;
    private String projectname;
    private String sectionId;
    private String lineId;
    /**
     * Reads 0 until setStatus is called, and this class gives no meaning to particular values.
     */
    private int status;

    public String getProjectid() {
        return projectid;
    }

    public void setProjectid(String projectid) {
        this.projectid = projectid;
    }

    public String getProjectname() {
        return projectname;
    }

    public void setProjectname(String projectname) {
        this.projectname = projectname;
    }

    public String getSectionId() {
        return sectionId;
    }

    public void setSectionId(String sectionId) {
        this.sectionId = sectionId;
    }

    public String getLineId() {
        return lineId;
    }

    public void setLineId(String lineId) {
        this.lineId = lineId;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }
}
