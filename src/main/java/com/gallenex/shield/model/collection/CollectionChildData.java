/*
 * Mutable holder for three strings, id, sectionName and lineName; CollectionParentData keeps a
 * list of these in its lines field.
 */
package com.gallenex.shield.model.collection;

public class CollectionChildData {
    private String id;
    private String sectionName;
    private String lineName;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getSectionName() {
        return sectionName;
    }

    public void setSectionName(String sectionName) {
        this.sectionName = sectionName;
    }

    public String getLineName() {
        return lineName;
    }

    public void setLineName(String lineName) {
        this.lineName = lineName;
    }
}
