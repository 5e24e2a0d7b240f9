/*
 * Holds one reading as four strings: a code, a check time and two change values. RiskEartchData
 * extends this class, so edits here change that class too.
 */
package com.gallenex.shield.model.risk;

public class RiskWeekGroundData {
    private String code;
    private String checkTime;
    /**
     * nowchange and sumchange are text, so a caller must parse them before arithmetic and handle
     * null or non-numeric values.
     */
    private String nowchange;
    private String sumchange;

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public String getCheckTime() {
        return checkTime;
    }

    public void setCheckTime(String checkTime) {
        this.checkTime = checkTime;
    }

    public String getNowchange() {
        return nowchange;
    }

    public void setNowchange(String nowchange) {
        this.nowchange = nowchange;
    }

    public String getSumchange() {
        return sumchange;
    }

    public void setSumchange(String sumchange) {
        this.sumchange = sumchange;
    }
}
