/*
 * Holds one record under the same field names as DailyHistoryData, each private field with a plain
 * getter and setter and no further logic. All fields are Strings that start as null, except
 * totaltime, an int that starts at 0. Setters store what they are given without checks, so the
 * record reflects its input exactly, and DeviceDailyResponse carries a single instance of this
 * type in its data field.
 */
package com.gallenex.shield.model.device.daily;

/**
 * No constructor is declared, so Java's public no-argument one is used and an instance begins with
 * every String null and totaltime 0. equals is the identity check from Object, so two instances
 * with the same content are not equal.
 */
public class DeviceDailyData {

    /**
     * The identifier is kept as text. Because equals is identity-based, comparing this value
     * instead, for example with Objects.equals(a.getId(), b.getId()), finds duplicates and
     * tolerates nulls.
     */
    private String id;
    private String type;
    private String faultCause;
    /**
     * reporttime, updatetime, downtime and restoretime hold times as text. No parsing happens
     * here, so readers get whatever format the caller supplied, and a null stays null.
     */
    private String reporttime;
    private String handling;
    private String statusContent;
    private String proId;
    private String updatetime;
    private String statusId;
    private String tbmContactPhone;
    private String faultPhen;
    /**
     * As an int this cannot hold null, so a record whose totaltime was never set reads as 0, the
     * same as a real zero. Callers that must tell the two apart need another signal.
     */
    private int totaltime;
    private String faultSysName;
    private String downtime;
    private String restoretime;
    private String tbmHaedName;
    private String sectionName;
    private String tbmName;
    private String faultLocName;
    private String proName;
    private String tbmSbglh;
    /**
     * tbmHaedId pairs with tbmHaedName, as faultSysId does with faultSysName and proId with
     * proName. Each is set on its own, so an id and its name can disagree if only one is updated.
     */
    private String tbmHaedId;
    private String faultSysId;
    private String tbmPos;
    private String tbmContactName;
    private String faultLocId;
    private String tbmHeadPhone;
    private String tbmId;
    private String lineName;
    private String sectionId;
    private String log;
    private String lineId;

    public String getId() {
        return id;
    }

    /**
     * Keeps the reference passed in, null included, as do all setters here.
     */
    public void setId(String id) {
        this.id = id;
    }

    public String getDowntime() {
        return downtime;
    }

    public void setDowntime(String downtime) {
        this.downtime = downtime;
    }

    public String getFaultCause() {
        return faultCause;
    }

    public void setFaultCause(String faultCause) {
        this.faultCause = faultCause;
    }

    public String getFaultLocId() {
        return faultLocId;
    }

    public void setFaultLocId(String faultLocId) {
        this.faultLocId = faultLocId;
    }

    public String getFaultLocName() {
        return faultLocName;
    }

    public void setFaultLocName(String faultLocName) {
        this.faultLocName = faultLocName;
    }

    public String getFaultPhen() {
        return faultPhen;
    }

    public void setFaultPhen(String faultPhen) {
        this.faultPhen = faultPhen;
    }

    public String getFaultSysId() {
        return faultSysId;
    }

    public void setFaultSysId(String faultSysId) {
        this.faultSysId = faultSysId;
    }

    public String getFaultSysName() {
        return faultSysName;
    }

    public void setFaultSysName(String faultSysName) {
        this.faultSysName = faultSysName;
    }

    public String getHandling() {
        return handling;
    }

    public void setHandling(String handling) {
        this.handling = handling;
    }

    public String getLog() {
        return log;
    }

    public void setLog(String log) {
        this.log = log;
    }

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

    public String getReporttime() {
        return reporttime;
    }

    public void setReporttime(String reporttime) {
        this.reporttime = reporttime;
    }

    public String getRestoretime() {
        return restoretime;
    }

    public void setRestoretime(String restoretime) {
        this.restoretime = restoretime;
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

    public String getStatusContent() {
        return statusContent;
    }

    public void setStatusContent(String statusContent) {
        this.statusContent = statusContent;
    }

    public String getStatusId() {
        return statusId;
    }

    public void setStatusId(String statusId) {
        this.statusId = statusId;
    }

    public String getTbmHaedId() {
        return tbmHaedId;
    }

    public void setTbmHaedId(String tbmHaedId) {
        this.tbmHaedId = tbmHaedId;
    }

    public String getTbmHaedName() {
        return tbmHaedName;
    }

    public void setTbmHaedName(String tbmHaedName) {
        this.tbmHaedName = tbmHaedName;
    }

    public String getTbmHeadPhone() {
        return tbmHeadPhone;
    }

    public void setTbmHeadPhone(String tbmHeadPhone) {
        this.tbmHeadPhone = tbmHeadPhone;
    }

    public String getTbmId() {
        return tbmId;
    }

    public void setTbmId(String tbmId) {
        this.tbmId = tbmId;
    }

    public String getTbmName() {
        return tbmName;
    }

    public void setTbmName(String tbmName) {
        this.tbmName = tbmName;
    }

    public String getTbmSbglh() {
        return tbmSbglh;
    }

    public void setTbmSbglh(String tbmSbglh) {
        this.tbmSbglh = tbmSbglh;
    }

    public int getTotaltime() {
        return totaltime;
    }

    /**
     * Any int is accepted, negatives included. Summing many totals in an int wraps past
     * Integer.MAX_VALUE, for example 2147483647 + 1 gives -2147483648, so large sums need a long
     * accumulator.
     */
    public void setTotaltime(int totaltime) {
        this.totaltime = totaltime;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getUpdatetime() {
        return updatetime;
    }

    public void setUpdatetime(String updatetime) {
        this.updatetime = updatetime;
    }

    public String getLineName() {
        return lineName;
    }

    public void setLineName(String lineName) {
        this.lineName = lineName;
    }


    public String getTbmContactName() {
        return tbmContactName;
    }

    public void setTbmContactName(String tbmContactName) {
        this.tbmContactName = tbmContactName;
    }

    public String getTbmContactPhone() {
        return tbmContactPhone;
    }

    public void setTbmContactPhone(String tbmContactPhone) {
        this.tbmContactPhone = tbmContactPhone;
    }

    public String getTbmPos() {
        return tbmPos;
    }

    public void setTbmPos(String tbmPos) {
        this.tbmPos = tbmPos;
    }

    public String getLineId() {
        return lineId;
    }

    public void setLineId(String lineId) {
        this.lineId = lineId;
    }
}
