/*
 * Stores one risk record as plain fields with accessors and no logic: identifiers, names, a grade,
 * dates, file references and feedback details. Only sign and eliminate are ints, so they default
 * to 0, while every String field defaults to null until its setter runs. Nothing is parsed,
 * trimmed or validated here, so any format a consumer relies on has to be checked where the value
 * is read.
 */
package com.gallenex.shield.model.manager_risk;

public class LineRiskData {

    /**
     * Ids and descriptive values are kept as raw strings even when they look numeric. Comparing
     * two of them with equals is textual, so "007" and "7" are different.
     */
    private String dangerid;
    private String gradelevel;
    private String dangertype;
    private String dangerside;
    private String sideline;
    private String line;
    private String projectid;
    private String projectname;
    private String regionid;
    private String region;
    /**
     * bydate is only a string, so ordering by it or doing date arithmetic needs parsing by the
     * caller.
     */
    private String bydate;
    /**
     * Primitive, so an unset sign reads as 0, exactly like an explicit 0; absence and zero can't
     * be told apart.
     */
    private int sign;
    /**
     * Like sign, eliminate is 0 whenever it was never set.
     */
    private int eliminate;
    private String riskMileage;
    private String riskType;
    /**
     * Image and file references are single strings rather than lists; no splitting or joining
     * happens in this class.
     */
    private String riskImages;
    private String riskFiles;
    /**
     * riskFiles and riskFileNames are separate strings with no link enforced between them. Keeping
     * their entries in step is up to whoever sets them.
     */
    private String riskFileNames;
    /**
     * Mirrors the risk file pair: feedBackFiles and feedBackFileNames are independent strings.
     * feedBackStatus, feedBackUser and feedBackTime are also plain text that is never parsed here.
     */
    private String feedBackFiles;
    private String feedBackFileNames;
    private String feedBackStatus;
    private String feedBackUser;
    private String feedBackTime;
    private String riskEvents;
    private String riskConsequence;

    /**
     * Returns the raw int with no mapping; this class defines no meaning for particular values.
     */
    public int getSign() {
        return sign;
    }

    public void setSign(int sign) {
        this.sign = sign;
    }


    public String getDangerid() {
        return dangerid;
    }

    public void setDangerid(String dangerid) {
        this.dangerid = dangerid;
    }

    public String getGradelevel() {
        return gradelevel;
    }

    public void setGradelevel(String gradelevel) {
        this.gradelevel = gradelevel;
    }

    public String getDangertype() {
        return dangertype;
    }

    public void setDangertype(String dangertype) {
        this.dangertype = dangertype;
    }

    public String getDangerside() {
        return dangerside;
    }

    public void setDangerside(String dangerside) {
        this.dangerside = dangerside;
    }

    public String getSideline() {
        return sideline;
    }

    public void setSideline(String sideline) {
        this.sideline = sideline;
    }

    public String getLine() {
        return line;
    }

    public void setLine(String line) {
        this.line = line;
    }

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

    public String getRegionid() {
        return regionid;
    }

    public void setRegionid(String regionid) {
        this.regionid = regionid;
    }

    public String getRegion() {
        return region;
    }

    public void setRegion(String region) {
        this.region = region;
    }

    public String getBydate() {
        return bydate;
    }

    public void setBydate(String bydate) {
        this.bydate = bydate;
    }

    public int getEliminate() {
        return eliminate;
    }

    public void setEliminate(int eliminate) {
        this.eliminate = eliminate;
    }

    public String getRiskMileage() {
        return riskMileage;
    }

    public void setRiskMileage(String riskMileage) {
        this.riskMileage = riskMileage;
    }

    public String getRiskType() {
        return riskType;
    }

    public void setRiskType(String riskType) {
        this.riskType = riskType;
    }

    public String getRiskImages() {
        return riskImages;
    }

    public void setRiskImages(String riskImages) {
        this.riskImages = riskImages;
    }

    public String getRiskFiles() {
        return riskFiles;
    }

    public void setRiskFiles(String riskFiles) {
        this.riskFiles = riskFiles;
    }

    public String getRiskFileNames() {
        return riskFileNames;
    }

    public void setRiskFileNames(String riskFileNames) {
        this.riskFileNames = riskFileNames;
    }

    public String getFeedBackFiles() {
        return feedBackFiles;
    }

    public void setFeedBackFiles(String feedBackFiles) {
        this.feedBackFiles = feedBackFiles;
    }

    public String getFeedBackFileNames() {
        return feedBackFileNames;
    }

    public void setFeedBackFileNames(String feedBackFileNames) {
        this.feedBackFileNames = feedBackFileNames;
    }

    public String getFeedBackStatus() {
        return feedBackStatus;
    }

    public void setFeedBackStatus(String feedBackStatus) {
        this.feedBackStatus = feedBackStatus;
    }

    public String getFeedBackUser() {
        return feedBackUser;
    }

    public void setFeedBackUser(String feedBackUser) {
        this.feedBackUser = feedBackUser;
    }

    public String getFeedBackTime() {
        return feedBackTime;
    }

    public void setFeedBackTime(String feedBackTime) {
        this.feedBackTime = feedBackTime;
    }

    public String getRiskEvents() {
        return riskEvents;
    }

    public void setRiskEvents(String riskEvents) {
        this.riskEvents = riskEvents;
    }

    public String getRiskConsequence() {
        return riskConsequence;
    }

    public void setRiskConsequence(String riskConsequence) {
        this.riskConsequence = riskConsequence;
    }
}
