/*
 * Holds one quality record in fifteen String fields. These are area, project, line and their ids,
 * a ring and a level, and four value fields, each paired with a text field. The accessors are
 * plain and perform no checks.
 */
package com.gallenex.shield.model.quality;

public class ComQualityData {

    private String area;
    private String project;
    /**
     * project_id and line_id keep their underscores in the accessor names, so bean-based mappers
     * see properties with exactly those names, unlike the camelCase text fields.
     */
    private String project_id;
    private String line;
    private String line_id;
    /**
     * ring and level are text, so comparing or sorting them as strings puts "10" before "9". Parse
     * them first when numeric order matters.
     */
    private String ring;
    private String level;
    /**
     * Each value field (hdev, adring, sleveling, adjseg) has a text twin that is set separately.
     * Updating one never changes the other, so both must be set to keep them in step.
     */
    private String hdev;
    /**
     * Every field here is a String that stays null until its setter is called, so a missing value
     * and an empty one look different to callers.
     */
    private String textHdev;
    private String adring;
    private String textAdring;
    private String sleveling;
    private String textSleveling;
    private String adjseg;
    private String textAdjseg;

    public String getArea() {
        return area;
    }

    public void setArea(String area) {
        this.area = area;
    }

    public String getProject() {
        return project;
    }

    public void setProject(String project) {
        this.project = project;
    }

    public String getProject_id() {
        return project_id;
    }

    public void setProject_id(String project_id) {
        this.project_id = project_id;
    }

    public String getLine() {
        return line;
    }

    public void setLine(String line) {
        this.line = line;
    }

    public String getLine_id() {
        return line_id;
    }

    public void setLine_id(String line_id) {
        this.line_id = line_id;
    }

    public String getRing() {
        return ring;
    }

    public void setRing(String ring) {
        this.ring = ring;
    }

    public String getLevel() {
        return level;
    }

    public void setLevel(String level) {
        this.level = level;
    }

    public String getTextHdev() {
        return textHdev;
    }

    public void setTextHdev(String textHdev) {
        this.textHdev = textHdev;
    }

    public String getTextAdring() {
        return textAdring;
    }

    public void setTextAdring(String textAdring) {
        this.textAdring = textAdring;
    }

    public String getTextSleveling() {
        return textSleveling;
    }

    public void setTextSleveling(String textSleveling) {
        this.textSleveling = textSleveling;
    }

    public String getTextAdjseg() {
        return textAdjseg;
    }

    public void setTextAdjseg(String textAdjseg) {
        this.textAdjseg = textAdjseg;
    }

    public String getAdring() {
        return adring;
    }

    public void setAdring(String adring) {
        this.adring = adring;
    }

    public String getAdjseg() {
        return adjseg;
    }

    public void setAdjseg(String adjseg) {
        this.adjseg = adjseg;
    }

    public String getHdev() {
        return hdev;
    }

    public void setHdev(String hdev) {
        this.hdev = hdev;
    }

    public String getSleveling() {
        return sleveling;
    }

    public void setSleveling(String sleveling) {
        this.sleveling = sleveling;
    }
}
