/*
 * Middle of the chain: adds a section id and name to the fields of SegmentProject, and SegmentLine
 * extends it to add line fields.
 */
package com.gallenex.shield.model.segment;

public class SegmentSection extends SegmentProject {
    private String section_id;
    private String section_name;

    public String getSection_id() {
        return section_id;
    }

    public void setSection_id(String section_id) {
        this.section_id = section_id;
    }

    public String getSection_name() {
        return section_name;
    }

    public void setSection_name(String section_name) {
        this.section_name = section_name;
    }
}
