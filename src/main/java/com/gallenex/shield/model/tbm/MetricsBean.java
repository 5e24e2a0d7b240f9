/*
 * Holds one String field named 当前环号, null until its setter runs.
 */
package com.gallenex.shield.model.tbm;

public class MetricsBean {
    private String 当前环号;

    public String get当前环号() {
        return 当前环号;
    }

    public void set当前环号(String 当前环号) {
        this.当前环号 = 当前环号;
    }
}
