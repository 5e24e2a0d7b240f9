/*
 * Wraps a single map from String keys to org.json JSONObject values. The map is null until
 * setConfig runs, and getConfig returns that same map rather than a copy.
 */
package com.gallenex.shield.model.tbm.point_config;

import java.util.Map;

import org.json.JSONObject;

public class PointConfig {
    private Map<String, JSONObject> config;

    public PointConfig() {
        super();
    }

    public Map<String, JSONObject> getConfig() {
        return config;
    }

    public void setConfig(Map<String, JSONObject> config) {
        this.config = config;
    }
}
