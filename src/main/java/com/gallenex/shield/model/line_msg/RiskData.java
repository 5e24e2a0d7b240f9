/*
 * Mutable holder for one risk entry: riskname, projectName, section and line strings, an int
 * grade, and start and end rings kept as strings. Accessors are plain getters and setters.
 */
package com.gallenex.shield.model.line_msg;

public class RiskData {
    private String riskname;
    private String projectName;
    private String section;
    private String line;
    /**
     * An int, so an unset grade reads as 0.
     */
    private int grade;
    /**
     * Strings, not numbers, so comparing ring ranges needs parsing first; nothing here checks that
     * the start ring comes before the end ring.
     */
    private String startRings;
    private String endRings;

    public String getRiskname() {
        return riskname;
    }

    public void setRiskname(String riskname) {
        this.riskname = riskname;
    }

    public String getProjectName() {
        return projectName;
    }

    public void setProjectName(String projectName) {
        this.projectName = projectName;
    }

    public String getSection() {
        return section;
    }

    public void setSection(String section) {
        this.section = section;
    }

    public String getLine() {
        return line;
    }

    public void setLine(String line) {
        this.line = line;
    }

    public int getGrade() {
        return grade;
    }

    public void setGrade(int grade) {
        this.grade = grade;
    }

    public String getStartRings() {
        return startRings;
    }

    public void setStartRings(String startRings) {
        this.startRings = startRings;
    }

    public String getEndRings() {
        return endRings;
    }

    public void setEndRings(String endRings) {
        this.endRings = endRings;
    }
}
