/*
 * Holds six typed sub-objects under one public class. Each field starts null, and its getter
 * returns exactly what the matching setter last stored, with no copying or checks.
 */
package com.gallenex.shield.model.tbm.point_config;

public class GroutSysData {

    /**
     * ModeData, LeftData and RightData are package-private, so code outside this package reaches
     * these fields only through this class's accessors and cannot name those types directly.
     */
    private ModeData mode;
    private LeftData left;
    private CapacityBData capacityB;
    private CapacityAData capacityA;
    private RightData right;
    private CircleData circle;

    public ModeData getMode() {
        return mode;
    }

    public void setMode(ModeData mode) {
        this.mode = mode;
    }

    public LeftData getLeft() {
        return left;
    }

    public void setLeft(LeftData left) {
        this.left = left;
    }

    public CapacityBData getCapacityB() {
        return capacityB;
    }

    public void setCapacityB(CapacityBData capacityB) {
        this.capacityB = capacityB;
    }

    public CapacityAData getCapacityA() {
        return capacityA;
    }

    public void setCapacityA(CapacityAData capacityA) {
        this.capacityA = capacityA;
    }

    public RightData getRight() {
        return right;
    }

    public void setRight(RightData right) {
        this.right = right;
    }

    public CircleData getCircle() {
        return circle;
    }

    public void setCircle(CircleData circle) {
        this.circle = circle;
    }
}
