/*
 * Groups three parts of the weekly risk data: a RiskWeekSevencurveData, a RiskWeekSevenspeedData
 * and a list of RiskWeekGroundData held as groundsetListRepVoList. Each is stored and returned as
 * the same reference, with no copy or null check, so a caller that edits the returned list changes
 * this object's list.
 */
package com.gallenex.shield.model.risk;

import java.util.List;

public class RiskWeekData {
    private RiskWeekSevencurveData sevencurve;
    private RiskWeekSevenspeedData sevenspeed;
    private List<RiskWeekGroundData> groundsetListRepVoList;

    public RiskWeekSevencurveData getSevencurve() {
        return sevencurve;
    }

    public void setSevencurve(RiskWeekSevencurveData sevencurve) {
        this.sevencurve = sevencurve;
    }

    public RiskWeekSevenspeedData getSevenspeed() {
        return sevenspeed;
    }

    public void setSevenspeed(RiskWeekSevenspeedData sevenspeed) {
        this.sevenspeed = sevenspeed;
    }

    public List<RiskWeekGroundData> getGroundsetListRepVoList() {
        return groundsetListRepVoList;
    }

    public void setGroundsetListRepVoList(List<RiskWeekGroundData> groundsetListRepVoList) {
        this.groundsetListRepVoList = groundsetListRepVoList;
    }

}
