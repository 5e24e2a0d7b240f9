/*
 * Describes one risk as four strings: its type, hidden-risk content, location and level. The
 * fields are public and also have plain accessors, so direct field writes and setter calls are
 * interchangeable.
 */
package com.gallenex.shield.model.risk;

public class RiskHeadReachRisks {
    public String reach_risk_type; //	风险类型
    public String reach_risk_content; //隐患内容
    public String reach_risk_area;//隐患位置
    /**
     * reach_risk_level is free text like the others; the class does not restrict it to a fixed set
     * of levels.
     */
    public String reach_risk_level;

    public String getReach_risk_type() {
        return reach_risk_type;
    }

    public void setReach_risk_type(String reach_risk_type) {
        this.reach_risk_type = reach_risk_type;
    }

    public String getReach_risk_content() {
        return reach_risk_content;
    }

    public void setReach_risk_content(String reach_risk_content) {
        this.reach_risk_content = reach_risk_content;
    }

    public String getReach_risk_area() {
        return reach_risk_area;
    }

    public void setReach_risk_area(String reach_risk_area) {
        this.reach_risk_area = reach_risk_area;
    }

    public String getReach_risk_level() {
        return reach_risk_level;
    }

    public void setReach_risk_level(String reach_risk_level) {
        this.reach_risk_level = reach_risk_level;
    }
}
