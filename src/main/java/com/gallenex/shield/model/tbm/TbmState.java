/*
 * Holds one snapshot of a machine's state. It has a device number, three int ring counts,
 * connection and run states and a time as Strings, and a MetricsBean. TbmStateResponse carries one
 * of these as its data.
 */
package com.gallenex.shield.model.tbm;

public class TbmState {
    private String deviceNum;
    /**
     * totalRing, currentRing and currentLineRing are set independently. Nothing here keeps
     * currentRing at or below totalRing or links the three counts.
     */
    private int totalRing;
    private int currentRing;
    private int currentLineRing;
    private String connState;
    private String runState;
    private String currentTime;
    /**
     * Null until setMetrics is called, so code reading through getMetrics() needs a null check.
     */
    private MetricsBean metrics;

    public String getDeviceNum() {
        return deviceNum;
    }

    public void setDeviceNum(String deviceNum) {
        this.deviceNum = deviceNum;
    }

    public int getTotalRing() {
        return totalRing;
    }

    public void setTotalRing(int totalRing) {
        this.totalRing = totalRing;
    }

    public int getCurrentRing() {
        return currentRing;
    }

    public void setCurrentRing(int currentRing) {
        this.currentRing = currentRing;
    }

    public int getCurrentLineRing() {
        return currentLineRing;
    }

    public void setCurrentLineRing(int currentLineRing) {
        this.currentLineRing = currentLineRing;
    }

    public String getConnState() {
        return connState;
    }

    public void setConnState(String connState) {
        this.connState = connState;
    }

    public String getRunState() {
        return runState;
    }

    public void setRunState(String runState) {
        this.runState = runState;
    }

    public String getCurrentTime() {
        return currentTime;
    }

    public void setCurrentTime(String currentTime) {
        this.currentTime = currentTime;
    }

    public MetricsBean getMetrics() {
        return metrics;
    }

    public void setMetrics(MetricsBean metrics) {
        this.metrics = metrics;
    }
}
