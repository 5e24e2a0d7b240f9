/*
 * Holds one point for display as three Strings: name, value and unit. These are the same three
 * fields MonitorData has, but under names with a p_ prefix.
 */
package com.gallenex.shield.model.tbm.point;

public class PointShowData {
    private String p_name;
    private String p_value;
    private String p_unit;

    public String getP_name() {
        return p_name;
    }

    public void setP_name(String p_name) {
        this.p_name = p_name;
    }

    public String getP_value() {
        return p_value;
    }

    public void setP_value(String p_value) {
        this.p_value = p_value;
    }

    public String getP_unit() {
        return p_unit;
    }

    public void setP_unit(String p_unit) {
        this.p_unit = p_unit;
    }
}
