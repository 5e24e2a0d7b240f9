/*
 * Carries four text values about current hidden risks: the specific risk, the existing risk, a
 * circle count and the expected arrival date of the machine head. The fields are public and also
 * have accessors, so direct writes and setter calls have the same effect.
 */
package com.gallenex.shield.model.risk;

public class RiskHeadCurrencyRisks {
    public String currency_risk_detail; //具体隐患
    public String currency_risk_cross; //现存隐患
    /**
     * The circle count and the date are strings, so callers must parse them before any arithmetic
     * or comparison.
     */
    public String currency_circle_num;//圈数
    public String currency_expect_date;//机头预计到达日期

    public String getCurrency_risk_detail() {
        return currency_risk_detail;
    }

    public void setCurrency_risk_detail(String currency_risk_detail) {
        this.currency_risk_detail = currency_risk_detail;
    }

    public String getCurrency_risk_cross() {
        return currency_risk_cross;
    }

    public void setCurrency_risk_cross(String currency_risk_cross) {
        this.currency_risk_cross = currency_risk_cross;
    }

    public String getCurrency_circle_num() {
        return currency_circle_num;
    }

    public void setCurrency_circle_num(String currency_circle_num) {
        this.currency_circle_num = currency_circle_num;
    }

    public String getCurrency_expect_date() {
        return currency_expect_date;
    }

    public void setCurrency_expect_date(String currency_expect_date) {
        this.currency_expect_date = currency_expect_date;
    }
}
