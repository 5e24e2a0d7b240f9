/*
 * Plain data holder of four string values with matching getters and setters; values are stored and
 * returned unchanged, with no parsing, so numeric text stays text and unset fields read as null.
 */
package com.gallenex.shield.model;

public class TbmWeekData {
    private String rings;
    private String stop;
    private String ready;
    private String go;

    public String getRings() {
        return rings;
    }

    public void setRings(String rings) {
        this.rings = rings;
    }

    public String getStop() {
        return stop;
    }

    public void setStop(String stop) {
        this.stop = stop;
    }

    public String getReady() {
        return ready;
    }

    public void setReady(String ready) {
        this.ready = ready;
    }

    public String getGo() {
        return go;
    }

    public void setGo(String go) {
        this.go = go;
    }
}
