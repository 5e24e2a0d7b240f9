/*
 * Mutable pair of a string id and a sysName; FaultOptionResponse carries a list of these.
 */
package com.gallenex.shield.model.device.daily;

public class FaultOptionData {
    private String id;
    private String sysName;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getSysName() {
        return sysName;
    }

    public void setSysName(String sysName) {
        this.sysName = sysName;
    }
}
