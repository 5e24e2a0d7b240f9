/*
 * Pairs an int ring_num with a list of RiskGantInfo entries; when unset, ring_num reads 0 and the
 * list reads null.
 */
package com.gallenex.shield.model.risk;

import java.util.List;

public class RiskGantData {
    private int ring_num;
    private List<RiskGantInfo> risk;

    public int getRing_num() {
        return ring_num;
    }

    public void setRing_num(int ring_num) {
        this.ring_num = ring_num;
    }

    public List<RiskGantInfo> getRisk() {
        return risk;
    }

    public void setRisk(List<RiskGantInfo> risk) {
        this.risk = risk;
    }


}
