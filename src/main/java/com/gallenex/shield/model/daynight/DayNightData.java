/*
 * Holds three lists, month as strings and day and night as Integers; nothing here ties their
 * lengths together.
 */
package com.gallenex.shield.model.daynight;

import java.util.List;

public class DayNightData {
    private List<String> month;
    /**
     * Elements are Integer objects and may be null, so unboxing one to int can throw.
     */
    private List<Integer> day;
    private List<Integer> night;

    public List<String> getMonth() {
        return month;
    }

    public void setMonth(List<String> month) {
        this.month = month;
    }

    public List<Integer> getDay() {
        return day;
    }

    public void setDay(List<Integer> day) {
        this.day = day;
    }

    public List<Integer> getNight() {
        return night;
    }

    public void setNight(List<Integer> night) {
        this.night = night;
    }
}
