/*
 * Flat per-line record carrying section and line identity, ring counts and a few status values.
 * Every field is a primitive or String with a matching getter and setter and no logic, so nothing
 * here keeps the counts consistent with each other.
 */
package com.gallenex.shield.model.pro_info;

public class ProLineInfoData {
    private String sectionId;
    private String sectionName;
    private String lineId;
    private String lineName;
    private int lineStatus;
    private int lineRingCount;
    /**
     * The snake_case field names carry into the accessors, such as getCurrency_circle_num, so
     * under JavaBeans naming the property is currency_circle_num. Renaming the field or its
     * accessor pair changes the property name that any name-based mapping sees.
     */
    private int currency_circle_num;
    private int today_finished;
    private int month_finished;
    /**
     * percent is an int, so it holds whole numbers only, and nothing here checks that it stays
     * within 0 to 100.
     */
    private int percent;
    /**
     * tbmStatus is a String while lineStatus above is an int, so the two cannot be compared
     * directly.
     */
    private String tbmStatus;
    private String playEndDate;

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

    public int getLineRingCount() {
        return lineRingCount;
    }

    public void setLineRingCount(int lineRingCount) {
        this.lineRingCount = lineRingCount;
    }

    public int getCurrency_circle_num() {
        return currency_circle_num;
    }

    public void setCurrency_circle_num(int currency_circle_num) {
        this.currency_circle_num = currency_circle_num;
    }

    public int getToday_finished() {
        return today_finished;
    }

    public void setToday_finished(int today_finished) {
        this.today_finished = today_finished;
    }

    public int getMonth_finished() {
        return month_finished;
    }

    public void setMonth_finished(int month_finished) {
        this.month_finished = month_finished;
    }

    public int getPercent() {
        return percent;
    }

    public void setPercent(int percent) {
        this.percent = percent;
    }

    public String getTbmStatus() {
        return tbmStatus;
    }

    public void setTbmStatus(String tbmStatus) {
        this.tbmStatus = tbmStatus;
    }

    public String getPlayEndDate() {
        return playEndDate;
    }

    public void setPlayEndDate(String playEndDate) {
        this.playEndDate = playEndDate;
    }
}
