/*
 * Holds a single LinesForProjectBean under lineData; the getter returns null until setLineData is
 * called.
 */
package com.gallenex.shield.model.pro_info;

public class ProData {
    private LinesForProjectBean lineData;

    public LinesForProjectBean getLineData() {
        return lineData;
    }

    public void setLineData(LinesForProjectBean lineData) {
        this.lineData = lineData;
    }
}
