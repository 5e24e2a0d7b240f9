/*
 * Holds a single int code, which is zero until setCode is called.
 */
package com.gallenex.shield.model.collection;

public class CollectionData {
    private int code;

    public int getCode() {
        return code;
    }

    public void setCode(int code) {
        this.code = code;
    }
}
