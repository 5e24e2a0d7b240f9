/*
 * Holds seven fields of the config tree, six typed groups and a lights field kept as an org.json
 * JSONObject; each starts null and is set and read through plain accessors.
 */
package com.gallenex.shield.model.tbm.point_config;

import org.json.JSONObject;

public class FoamSysData {
    private TotalData total;
    private AccumulativeData accumulative;
    private SemiAutoFlowData semiAutoFlow;
    private PressureData pressure;
    private AirData air;
    private SemiAutoExpandData semiAutoExpand;
    /**
     * lights has no fixed class, so its keys and value types are not checked here; a reader asks
     * the JSONObject for each key, and org.json's get methods throw JSONException for a missing
     * key while the opt methods return a default.
     */
    private JSONObject lights;

    public TotalData getTotal() {
        return total;
    }

    public void setTotal(TotalData total) {
        this.total = total;
    }

    public AccumulativeData getAccumulative() {
        return accumulative;
    }

    public void setAccumulative(AccumulativeData accumulative) {
        this.accumulative = accumulative;
    }

    public SemiAutoFlowData getSemiAutoFlow() {
        return semiAutoFlow;
    }

    public void setSemiAutoFlow(SemiAutoFlowData semiAutoFlow) {
        this.semiAutoFlow = semiAutoFlow;
    }

    public PressureData getPressure() {
        return pressure;
    }

    public void setPressure(PressureData pressure) {
        this.pressure = pressure;
    }

    public AirData getAir() {
        return air;
    }

    public void setAir(AirData air) {
        this.air = air;
    }

    public SemiAutoExpandData getSemiAutoExpand() {
        return semiAutoExpand;
    }

    public void setSemiAutoExpand(SemiAutoExpandData semiAutoExpand) {
        this.semiAutoExpand = semiAutoExpand;
    }

    public JSONObject getLights() {
        return lights;
    }

    public void setLights(JSONObject lights) {
        this.lights = lights;
    }
}
