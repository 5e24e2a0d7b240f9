/*
 * Mutable holder for a ringNumber and a volume, both strings, plus two string lists, xForTimeList
 * and yVolumeList.
 */
package com.gallenex.shield.model.land;

import java.util.List;

public class LandData {
    private String ringNumber;
    private String volume;
    /**
     * Nothing here keeps this list the same length as yVolumeList.
     */
    private List<String> xForTimeList;
    private List<String> yVolumeList;

    public String getRingNumber() {
        return ringNumber;
    }

    public void setRingNumber(String ringNumber) {
        this.ringNumber = ringNumber;
    }

    public String getVolume() {
        return volume;
    }

    public void setVolume(String volume) {
        this.volume = volume;
    }

    /**
     * The accessor names keep the lowercase x after get and set, matching the field name
     * xForTimeList as written.
     */
    public List<String> getxForTimeList() {
        return xForTimeList;
    }

    public void setxForTimeList(List<String> xForTimeList) {
        this.xForTimeList = xForTimeList;
    }

    public List<String> getyVolumeList() {
        return yVolumeList;
    }

    public void setyVolumeList(List<String> yVolumeList) {
        this.yVolumeList = yVolumeList;
    }
}
