/*
 * Mutable holder for an int code and a list of CollectionParentData entries, each of which nests
 * its own CollectionChildData list.
 */
package com.gallenex.shield.model.collection;

import java.util.List;

public class CollectionResponse {
    private int code;
    private List<CollectionParentData> data;

    public int getCode() {
        return code;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public List<CollectionParentData> getData() {
        return data;
    }

    public void setData(List<CollectionParentData> data) {
        this.data = data;
    }
}
