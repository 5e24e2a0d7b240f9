/*
 * Holds two text values, land_ring and land_value, each null until set. Numeric use needs parsing,
 * and Double.parseDouble throws NullPointerException on a value that was never set.
 */
package com.gallenex.shield.model.land;

public class LandReportData {
    private String land_ring;
    private String land_value;

    public String getLand_ring() {
        return land_ring;
    }

    public void setLand_ring(String land_ring) {
        this.land_ring = land_ring;
    }

    public String getLand_value() {
        return land_value;
    }

    public void setLand_value(String land_value) {
        this.land_value = land_value;
    }
}
