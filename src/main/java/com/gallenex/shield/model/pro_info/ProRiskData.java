/*
 * Holds one record of seven mutable fields: two line identifiers, four int risk counters and a
 * section identifier. They are reached only through plain getters and setters, with no validation
 * or logic.
 */
package com.gallenex.shield.model.pro_info;

public class ProRiskData {
    private String lineID;
    private String lineName;
    /**
     * The four risk values are primitive int, so a risk never set reads 0, the same as an explicit
     * zero.
     */
    private int riskA;
    private int riskB;
    private int riskC;
    private int riskD;
    /**
     * String fields stay null until set, so callers comparing or printing them must allow for
     * null.
     */
    private String sectionID;

    public String getLineName() {
        return lineName;
    }

    public void setLineName(String lineName) {
        this.lineName = lineName;
    }

    public int getRiskA() {
        return riskA;
    }

    public void setRiskA(int riskA) {
        this.riskA = riskA;
    }

    public int getRiskB() {
        return riskB;
    }

    public void setRiskB(int riskB) {
        this.riskB = riskB;
    }

    public int getRiskC() {
        return riskC;
    }

    public void setRiskC(int riskC) {
        this.riskC = riskC;
    }

    public int getRiskD() {
        return riskD;
    }

    public void setRiskD(int riskD) {
        this.riskD = riskD;
    }

    public String getSectionID() {
        return sectionID;
    }

    public void setSectionID(String sectionID) {
        this.sectionID = sectionID;
    }

    public String getLineID() {
        return lineID;
    }

    public void setLineID(String lineID) {
        this.lineID = lineID;
    }
}
