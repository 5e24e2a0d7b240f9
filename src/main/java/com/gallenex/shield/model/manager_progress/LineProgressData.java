/*
 * Holds one list of ring strings behind a getter and setter; the list is null until set.
 */
package com.gallenex.shield.model.manager_progress;

import java.util.List;

public class LineProgressData {
    private List<String> ring;

    public List<String> getRing() {
        return ring;
    }

    public void setRing(List<String> ring) {
        this.ring = ring;
    }
}
