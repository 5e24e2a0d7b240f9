/*
 * Carries eight String attributes of one tbm entry (name, id, code, two completion fields, status
 * and two ring values) through plain getters and setters, with no conversion or checks.
 */
package com.gallenex.shield.model.pro_info;

public class WebTbmForGisDataRepVOBean {

    private String tbmName;

    private String tbmId;

    private String tbmCode;

    /**
     * complete and unComplete are independent strings, and nothing keeps them consistent with each
     * other or with the ring values.
     */
    private String complete;

    private String unComplete;

    private String tbmStatus;

    /**
     * The ring values are stored as text, so a caller needing numbers must parse them. For
     * example, Integer.parseInt(getRingFinish()) throws NumberFormatException when the value is
     * null or not numeric.
     */
    private String ringFinish;

    private String ringCount;

    public String getTbmStatus() {
        return tbmStatus;
    }

    public void setTbmStatus(String tbmStatus) {
        this.tbmStatus = tbmStatus;
    }

    public String getRingFinish() {
        return ringFinish;
    }

    public void setRingFinish(String ringFinish) {
        this.ringFinish = ringFinish;
    }

    public String getRingCount() {
        return ringCount;
    }

    public void setRingCount(String ringCount) {
        this.ringCount = ringCount;
    }

    public String getTbmName() {
        return tbmName;
    }

    public void setTbmName(String tbmName) {
        this.tbmName = tbmName;
    }

    public String getTbmId() {
        return tbmId;
    }

    public void setTbmId(String tbmId) {
        this.tbmId = tbmId;
    }

    public String getTbmCode() {
        return tbmCode;
    }

    public void setTbmCode(String tbmCode) {
        this.tbmCode = tbmCode;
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
