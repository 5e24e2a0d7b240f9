/*
 * Holds one record whose values are all Strings, including the counts, so a caller needing
 * arithmetic must parse them and handle null or non-numeric text itself.
 */
package com.gallenex.shield.model.pro_info;

public class TbmDataBean {
    private String id;
    private String tbmName;
    private String tbmState;
    /**
     * ringCount, ringFinish, complete and unComplete are text, not numbers. For example "120" and
     * "45" must go through Integer.parseInt before subtraction, and parseInt throws
     * NumberFormatException on null or on text such as "45.5".
     */
    private String ringCount;
    private String ringFinish;
    private String complete;
    private String unComplete;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getTbmName() {
        return tbmName;
    }

    public void setTbmName(String tbmName) {
        this.tbmName = tbmName;
    }

    public String getTbmState() {
        return tbmState;
    }

    public void setTbmState(String tbmState) {
        this.tbmState = tbmState;
    }

    public String getRingCount() {
        return ringCount;
    }

    public void setRingCount(String ringCount) {
        this.ringCount = ringCount;
    }

    public String getRingFinish() {
        return ringFinish;
    }

    public void setRingFinish(String ringFinish) {
        this.ringFinish = ringFinish;
    }

    public String getComplete() {
        return complete;
    }

    public void setComplete(String complete) {
        this.complete = complete;
    }

    public String getUnComplete() {
        return unComplete;
    }

    public void setUnComplete(String unComplete) {
        this.unComplete = unComplete;
    }
}
