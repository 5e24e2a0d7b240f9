/*
 * Mutable holder pairing a point_id string with a tagvalue string, each read and written through
 * its own plain getter and setter with no checks.
 */
package com.gallenex.shield.model;

public class PlaneData {
    private String point_id;
    private String tagvalue;

    public String getPoint_id() {
        return point_id;
    }

    public void setPoint_id(String point_id) {
        this.point_id = point_id;
    }

    public String getTagvalue() {
        return tagvalue;
    }

    public void setTagvalue(String tagvalue) {
        this.tagvalue = tagvalue;
    }
}
