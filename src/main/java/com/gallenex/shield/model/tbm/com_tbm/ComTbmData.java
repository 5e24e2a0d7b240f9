/*
 * Holds twelve String fields, ids, names, a status and several descriptive values, read and
 * written only through plain getters and setters with no checks or conversion, so every value
 * stays exactly as set and starts as null. The accessors are declared in a different order from
 * the fields.
 */
package com.gallenex.shield.model.tbm.com_tbm;

public class ComTbmData {

    /**
     * lineId and proId are kept as Strings next to lineName and proName, so an id and its name are
     * set separately and nothing here keeps them consistent.
     */
    private String lineId;
    private String proId;
    private String tbmType;
    private String tbmName;
    private String applicableSize;
    private String adaptStratum;
    /**
     * historyDriveMileage is a String, so a caller that needs a number must parse it and handle
     * text that is not numeric.
     */
    private String historyDriveMileage;
    /**
     * tbmStatus is free text; this class defines no set of allowed values.
     */
    private String tbmStatus;
    private String proName;
    private String sectionName;
    private String lineName;
    private String areaName;

    public String getTbmName() {
        return tbmName;
    }

    public void setTbmName(String tbmName) {
        this.tbmName = tbmName;
    }

    public String getTbmType() {
        return tbmType;
    }

    public void setTbmType(String tbmType) {
        this.tbmType = tbmType;
    }

    public String getProName() {
        return proName;
    }

    public void setProName(String proName) {
        this.proName = proName;
    }

    public String getSectionName() {
        return sectionName;
    }

    public void setSectionName(String sectionName) {
        this.sectionName = sectionName;
    }

    public String getLineName() {
        return lineName;
    }

    public void setLineName(String lineName) {
        this.lineName = lineName;
    }

    public String getTbmStatus() {
        return tbmStatus;
    }

    public void setTbmStatus(String tbmStatus) {
        this.tbmStatus = tbmStatus;
    }

    public String getLineId() {
        return lineId;
    }

    public void setLineId(String lineId) {
        this.lineId = lineId;
    }

    public String getProId() {
        return proId;
    }

    public void setProId(String proId) {
        this.proId = proId;
    }

    public String getApplicableSize() {
        return applicableSize;
    }

    public void setApplicableSize(String applicableSize) {
        this.applicableSize = applicableSize;
    }

    public String getAdaptStratum() {
        return adaptStratum;
    }

    public void setAdaptStratum(String adaptStratum) {
        this.adaptStratum = adaptStratum;
    }

    public String getHistoryDriveMileage() {
        return historyDriveMileage;
    }

    public void setHistoryDriveMileage(String historyDriveMileage) {
        this.historyDriveMileage = historyDriveMileage;
    }
    public String getAreaName() {
        return areaName;
    }

    public void setAreaName(String areaName) {
        this.areaName = areaName;
    }
}
