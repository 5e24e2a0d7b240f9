/*
 * Adds a line id and name to SegmentSection, which itself extends SegmentProject. One object
 * therefore holds project, section and line fields together.
 */
package com.gallenex.shield.model.segment;

public class SegmentLine extends SegmentSection {
    private String line_id;
    private String line_name;

    public String getLine_id() {
        return line_id;
    }

    public void setLine_id(String line_id) {
        this.line_id = line_id;
    }

    public String getLine_name() {
        return line_name;
    }

    public void setLine_name(String line_name) {
        this.line_name = line_name;
    }
}
