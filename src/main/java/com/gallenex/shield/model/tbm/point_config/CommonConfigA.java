package com.gallenex.shield.model.tbm.point_config;

/**
 * One point of the TBM page config: its unit, and for cutter points also its position and title.
 */
class CommonConfigA {
    private String unit;
    private String position;
    private String title;

    public String getUnit() {
        return unit;
    }

    public void setUnit(String unit) {
        this.unit = unit;
    }

    public String getPosition() {
        return position;
    }

    public void setPosition(String position) {
        this.position = position;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }
}
