/*
 * Holds three lists, two of Double deviations and one of Integer ring values, each null until its
 * setter runs; getters return the stored list itself, so changes a caller makes to a returned list
 * show up here.
 */
package com.gallenex.shield.model.segment;

import java.util.List;

public class SegmentData {
    private List<Double> horizontalDeviation;
    private List<Double> verticalDeviation;
    private List<Integer> ring;

    public List<Double> getHorizontalDeviation() {
        return horizontalDeviation;
    }

    public void setHorizontalDeviation(List<Double> horizontalDeviation) {
        this.horizontalDeviation = horizontalDeviation;
    }

    public List<Double> getVerticalDeviation() {
        return verticalDeviation;
    }

    public void setVerticalDeviation(List<Double> verticalDeviation) {
        this.verticalDeviation = verticalDeviation;
    }

    public List<Integer> getRing() {
        return ring;
    }

    public void setRing(List<Integer> ring) {
        this.ring = ring;
    }
}
