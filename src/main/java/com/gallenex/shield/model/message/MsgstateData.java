/*
 * Holds one userId and nine int switch fields, each read and written through its own getter and
 * setter. Nothing here makes the other eight switches depend on mainSwitch; any such rule has to
 * be applied by whoever reads the object.
 */
package com.gallenex.shield.model.message;

public class MsgstateData {

    /**
     * Starts null and isn't checked or normalised when set.
     */
    private String userId;
    /**
     * The switches are primitive ints with no range check, so any int value is accepted and an
     * unset switch reads as 0.
     */
    private int mainSwitch;
    private int postureSwitch;
    private int pointSwitch;
    private int qualitySwitch;
    private int deviceSwitch;
    private int specialPersonSwitch;
    private int riskSwitch;
    private int progressSwitch;
    private int startArrivalSwitch;

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    /**
     * Accessors appear in a different order from the field declarations. The order has no effect,
     * because each pair touches only its own field.
     */
    public int getProgressSwitch() {
        return progressSwitch;
    }

    public void setProgressSwitch(int progressSwitch) {
        this.progressSwitch = progressSwitch;
    }

    public int getStartArrivalSwitch() {
        return startArrivalSwitch;
    }

    public void setStartArrivalSwitch(int startArrivalSwitch) {
        this.startArrivalSwitch = startArrivalSwitch;
    }

    public int getRiskSwitch() {
        return riskSwitch;
    }

    public void setRiskSwitch(int riskSwitch) {
        this.riskSwitch = riskSwitch;
    }

    public int getSpecialPersonSwitch() {
        return specialPersonSwitch;
    }

    public void setSpecialPersonSwitch(int specialPersonSwitch) {
        this.specialPersonSwitch = specialPersonSwitch;
    }

    public int getDeviceSwitch() {
        return deviceSwitch;
    }

    public void setDeviceSwitch(int deviceSwitch) {
        this.deviceSwitch = deviceSwitch;
    }

    public int getQualitySwitch() {
        return qualitySwitch;
    }

    public void setQualitySwitch(int qualitySwitch) {
        this.qualitySwitch = qualitySwitch;
    }

    public int getPointSwitch() {
        return pointSwitch;
    }

    public void setPointSwitch(int pointSwitch) {
        this.pointSwitch = pointSwitch;
    }

    public int getPostureSwitch() {
        return postureSwitch;
    }

    public void setPostureSwitch(int postureSwitch) {
        this.postureSwitch = postureSwitch;
    }

    public int getMainSwitch() {
        return mainSwitch;
    }

    public void setMainSwitch(int mainSwitch) {
        this.mainSwitch = mainSwitch;
    }


}
