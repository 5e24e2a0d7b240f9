/*
 * Holds counts of devices by state plus a percent, as ints and a double, filled through setters by
 * name. No field is derived from another here, so the totals and the percent must already agree in
 * the incoming data.
 */
package com.gallenex.shield.model.device;

public class CompDevice {
    /**
     * totalCount : 3
     * runCount : 0
     * noRunCount : 3
     * workCount : 0
     * stopCount : 3
     * assemblyCount : 0
     * percent : 0.0
     */
    private int totalCount;
    private int runCount;
    private int noRunCount;
    private int workCount;
    private int stopCount;
    private int assemblyCount;
    /**
     * Reads 0.0 in the sample where runCount is 0 of totalCount 3; nothing here computes it from
     * the counts.
     */
    private double percent;

    public int getTotalCount() {
        return totalCount;
    }

    public void setTotalCount(int totalCount) {
        this.totalCount = totalCount;
    }

    public int getRunCount() {
        return runCount;
    }

    public void setRunCount(int runCount) {
        this.runCount = runCount;
    }

    public int getNoRunCount() {
        return noRunCount;
    }

    public void setNoRunCount(int noRunCount) {
        this.noRunCount = noRunCount;
    }

    public int getWorkCount() {
        return workCount;
    }

    public void setWorkCount(int workCount) {
        this.workCount = workCount;
    }

    public int getStopCount() {
        return stopCount;
    }

    public void setStopCount(int stopCount) {
        this.stopCount = stopCount;
    }

    public int getAssemblyCount() {
        return assemblyCount;
    }

    public void setAssemblyCount(int assemblyCount) {
        this.assemblyCount = assemblyCount;
    }

    public double getPercent() {
        return percent;
    }

    public void setPercent(double percent) {
        this.percent = percent;
    }
}
