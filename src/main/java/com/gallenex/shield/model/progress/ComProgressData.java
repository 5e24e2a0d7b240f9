/*
 * Holds progress figures as a plain mutable bean of five int ring counters and one double length.
 * No value is derived from another.
 */
package com.gallenex.shield.model.progress;

public class ComProgressData {

    private int todayRings;

    /**
     * No rule ties finishRings to totalRings. A completion ratio such as 120 / 400 gives 0 in int
     * division, so cast to double first to get 0.3.
     */
    private int finishRings;

    private int totalRings;

    /**
     * Stored as a double, so decimal lengths may not be exact: 0.1 + 0.2 gives
     * 0.30000000000000004.
     */
    private double totalLength;

    private int yesterdayRings;

    /**
     * Like the other counters this is a primitive int, so it reads 0 when never set.
     */
    private int servenDayRings;

    public int getTodayRings() {
        return todayRings;
    }

    public void setTodayRings(int todayRings) {
        this.todayRings = todayRings;
    }

    public int getFinishRings() {
        return finishRings;
    }

    public void setFinishRings(int finishRings) {
        this.finishRings = finishRings;
    }

    public int getTotalRings() {
        return totalRings;
    }

    public void setTotalRings(int totalRings) {
        this.totalRings = totalRings;
    }

    public double getTotalLength() {
        return totalLength;
    }

    public void setTotalLength(double totalLength) {
        this.totalLength = totalLength;
    }

    public int getYesterdayRings() {
        return yesterdayRings;
    }

    public void setYesterdayRings(int yesterdayRings) {
        this.yesterdayRings = yesterdayRings;
    }

    public int getServenDayRings() {
        return servenDayRings;
    }

    public void setServenDayRings(int servenDayRings) {
        this.servenDayRings = servenDayRings;
    }
}
