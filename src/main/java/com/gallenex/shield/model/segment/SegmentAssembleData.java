/*
 * Plain holder for one segment assembly row. It has Strings for project, section and line ids and
 * names, an int ringnum, a String type, an int point and a creation time kept as text. No field is
 * checked or derived from another, and each setter stores its value as given.
 */
package com.gallenex.shield.model.segment;

public class SegmentAssembleData {
    private String proId;
    private String project;
    private String secId;
    private String section;
    private String lineId;
    private String line;
    /**
     * ringnum and point are ints that read 0 until set, so these getters alone cannot tell an
     * unset row from one whose ring or point really is 0.
     */
    private int ringnum;
    private String type;
    private int point;
    /**
     * createtime is a String, not a date type, so any parsing or time comparison is left to the
     * caller.
     */
    private String createtime;

    public String getProId() {
        return proId;
    }

    public void setProId(String proId) {
        this.proId = proId;
    }

    public String getProject() {
        return project;
    }

    public void setProject(String project) {
        this.project = project;
    }

    public String getSecId() {
        return secId;
    }

    public void setSecId(String secId) {
        this.secId = secId;
    }

    public String getSection() {
        return section;
    }

    public void setSection(String section) {
        this.section = section;
    }

    public String getLineId() {
        return lineId;
    }

    public void setLineId(String lineId) {
        this.lineId = lineId;
    }

    public String getLine() {
        return line;
    }

    public void setLine(String line) {
        this.line = line;
    }

    public int getRingnum() {
        return ringnum;
    }

    public void setRingnum(int ringnum) {
        this.ringnum = ringnum;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public int getPoint() {
        return point;
    }

    public void setPoint(int point) {
        this.point = point;
    }

    public String getCreatetime() {
        return createtime;
    }

    public void setCreatetime(String createtime) {
        this.createtime = createtime;
    }
}
