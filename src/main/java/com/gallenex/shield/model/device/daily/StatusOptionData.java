/*
 * Mutable pair of a string id and a tbmStatus string, collected in lists by StatusOptionResponse.
 */
package com.gallenex.shield.model.device.daily;

public class StatusOptionData {
    private String id;
    private String tbmStatus;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getTbmStatus() {
        return tbmStatus;
    }

    public void setTbmStatus(String tbmStatus) {
        this.tbmStatus = tbmStatus;
    }
}
