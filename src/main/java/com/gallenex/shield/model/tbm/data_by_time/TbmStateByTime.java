/*
 * Holds three double values, drive, ring and stop, each 0.0 until set; ring is a double here,
 * unlike the Integer ring list in SegmentData.
 */
package com.gallenex.shield.model.tbm.data_by_time;

public class TbmStateByTime {
    private double drive;
    private double ring;
    private double stop;

    public double getDrive() {
        return drive;
    }

    public void setDrive(double drive) {
        this.drive = drive;
    }

    public double getRing() {
        return ring;
    }

    public void setRing(double ring) {
        this.ring = ring;
    }

    public double getStop() {
        return stop;
    }

    public void setStop(double stop) {
        this.stop = stop;
    }
}
