package com.gallenex.shield.model.collection;

public class CollectionChildData {
    private String id;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }
}
