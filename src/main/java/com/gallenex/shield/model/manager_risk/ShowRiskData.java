/*
 * Holds two parallel sets of display fields, one suffixed _odd and one _even. Each set has
 * sideline, dangerside, dangertype, bydate and show_level strings plus a sign int. Several names
 * match fields of LineRiskData, but nothing here copies or converts between the two classes, so
 * filling it is left entirely to the caller.
 */
package com.gallenex.shield.model.manager_risk;

public class ShowRiskData {
    /**
     * Every String field starts null. Code that fills only one of the two sets leaves the other
     * null, so readers need to null-check each set separately.
     */
    private String sideline_odd;
    private String dangerside_odd;
    private String dangertype_odd;
    private String bydate_odd;
    /**
     * LineRiskData has no field named show_level (its level field is gradelevel), and no mapping
     * between the two exists in this class.
     */
    private String show_level_odd;
    private String sideline_even;
    private String dangerside_even;
    private String dangertype_even;
    private String bydate_even;
    private String show_level_even;
    /**
     * Both ints default to 0, so an unfilled sign reads the same as an explicit 0.
     */
    private int sign_odd;
    private int sign_even;

    /**
     * Accessor names keep the fields' underscores, so callers must use getSign_odd rather than a
     * camel-case form such as getSignOdd.
     */
    public int getSign_odd() {
        return sign_odd;
    }

    public void setSign_odd(int sign_odd) {
        this.sign_odd = sign_odd;
    }

    public int getSign_even() {
        return sign_even;
    }

    public void setSign_even(int sign_even) {
        this.sign_even = sign_even;
    }


    public String getSideline_odd() {
        return sideline_odd;
    }

    public void setSideline_odd(String sideline_odd) {
        this.sideline_odd = sideline_odd;
    }

    public String getDangerside_odd() {
        return dangerside_odd;
    }

    public void setDangerside_odd(String dangerside_odd) {
        this.dangerside_odd = dangerside_odd;
    }

    public String getDangertype_odd() {
        return dangertype_odd;
    }

    public void setDangertype_odd(String dangertype_odd) {
        this.dangertype_odd = dangertype_odd;
    }

    public String getBydate_odd() {
        return bydate_odd;
    }

    public void setBydate_odd(String bydate_odd) {
        this.bydate_odd = bydate_odd;
    }

    public String getShow_level_odd() {
        return show_level_odd;
    }

    public void setShow_level_odd(String show_level_odd) {
        this.show_level_odd = show_level_odd;
    }

    public String getSideline_even() {
        return sideline_even;
    }

    public void setSideline_even(String sideline_even) {
        this.sideline_even = sideline_even;
    }

    public String getDangerside_even() {
        return dangerside_even;
    }

    public void setDangerside_even(String dangerside_even) {
        this.dangerside_even = dangerside_even;
    }

    public String getDangertype_even() {
        return dangertype_even;
    }

    public void setDangertype_even(String dangertype_even) {
        this.dangertype_even = dangertype_even;
    }

    public String getBydate_even() {
        return bydate_even;
    }

    public void setBydate_even(String bydate_even) {
        this.bydate_even = bydate_even;
    }

    public String getShow_level_even() {
        return show_level_even;
    }

    public void setShow_level_even(String show_level_even) {
        this.show_level_even = show_level_even;
    }
}
