/*
 * Holds one record as a set of private String fields, each reached through its own getter and
 * setter, with no other logic. Every field starts as null and each setter stores its argument
 * unchanged, so null, empty or malformed text passes straight through, and any checking or parsing
 * is left to the code that reads the record. DeviceDailyData declares the same field names, but
 * its totaltime is an int, so copying a record between the two types needs that one field
 * converted while the others carry over as they are.
 */
package com.gallenex.shield.model.device.daily;

/**
 * No constructor is declared, so Java supplies a public no-argument one, and a record is built
 * empty and then filled by setters. equals and hashCode are inherited from Object, so two records
 * with identical text are still unequal and count as distinct keys in a HashSet or HashMap.
 */
public class DailyHistoryData {

    private String id;
    private String type;
    private String faultCause;
    /**
     * reporttime, updatetime, downtime and restoretime are plain text, so sorting them with
     * compareTo works character by character. For example, "9:00".compareTo("10:00") is positive
     * because '9' follows '1', so the order is right only when every value uses the same
     * fixed-width format.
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
     * This is text here but an int in DeviceDailyData. Converting it with Integer.parseInt throws
     * NumberFormatException for null, "" or "1.5", and going the other way needs String.valueOf.
     */
    private String totaltime;
    private String faultSysName;
    private String downtime;
    private String restoretime;
    private String tbmHaedName;
    private String sectionName;
    private String tbmName;
    private String faultLocName;
    private String proName;
    private String tbmSbglh;
    private String tbmHaedId;
    /**
     * Each id field here has a matching name field, such as faultSysId and faultSysName,
     * faultLocId and faultLocName, or sectionId and sectionName. They are set separately and
     * nothing links them, so changing an id leaves the old name in place until that name's own
     * setter is called.
     */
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
     * Stores the argument as given, null included. Every setter in this class works the same way,
     * with no trimming and no length or format check.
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

    public String getTotaltime() {
        return totaltime;
    }

    public void setTotaltime(String totaltime) {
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
