/*
 * Mutable holder for a parent entry: string id, project, area and status, an int isAttention, and
 * a list of CollectionChildData children. Accessors are plain getters and setters.
 */
package com.gallenex.shield.model.collection;

import java.util.List;

public class CollectionParentData {
    private String id;
    private String project;
    private String area;
    private String status;
    /**
     * An int rather than a boolean; defaults to 0 when unset.
     */
    private int isAttention;
    /**
     * Null until setLines is called; setLines stores the given list itself, not a copy.
     */
    private List<CollectionChildData> lines;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getProject() {
        return project;
    }

    public void setProject(String project) {
        this.project = project;
    }

    public String getArea() {
        return area;
    }

    public void setArea(String area) {
        this.area = area;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public int getIsAttention() {
        return isAttention;
    }

    public void setIsAttention(int isAttention) {
        this.isAttention = isAttention;
    }

    public List<CollectionChildData> getLines() {
        return lines;
    }

    public void setLines(List<CollectionChildData> lines) {
        this.lines = lines;
    }
}
