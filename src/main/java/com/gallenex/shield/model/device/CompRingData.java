/*
 * Carries ring progress figures: counts for today, finished and total, plus a total length as a
 * double.
 */
package com.gallenex.shield.model.device;

public class CompRingData {
    /**
     * "todayRings": 0,
     *              "finishRings": 11,
     *              "totalRings": 130,
     *              "totalLength": 20.8
     */
    private int todayRings;
    /**
     * The sample has 11 of 130 rings finished; this class does not check finishRings against
     * totalRings.
     */
    private int finishRings;
    private int totalRings;
    /**
     * Double because values such as 20.8 have a fractional part.
     */
    private double totalLength;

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
}
