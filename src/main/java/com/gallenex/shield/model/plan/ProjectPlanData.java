/*
 * Holds two strings, x and x2, each stored and returned unchanged with no parsing or checks.
 */
package com.gallenex.shield.model.plan;

public class ProjectPlanData {
    private String x;
    private String x2;

    public String getX() {
        return x;
    }

    public void setX(String x) {
        this.x = x;
    }

    public String getX2() {
        return x2;
    }

    public void setX2(String x2) {
        this.x2 = x2;
    }
}
