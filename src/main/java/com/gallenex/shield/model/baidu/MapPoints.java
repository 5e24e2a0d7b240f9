/*
 * Models a response envelope whose payload gives ring progress, machine status, a list of
 * coordinate pairs and a single project position. Coordinates stay as strings, so callers must
 * parse them before use; the sample carries more digits than a double holds, so parsing will round
 * them. Both classes are plain getter and setter pairs that a name-based JSON mapper can fill.
 */
package com.gallenex.shield.model.baidu;

import java.util.List;

public class MapPoints {

    /**
     * code : 200
     * data : {"totalRing":1668,"currentRing":341,"tbmStatus":"stop","tunnelArr":[["117.018427","39.345335"],["116.969568259447396","39.290909032938613"]]}
     * errorDescription :
     */

    private int code;
    /**
     * Stays null unless set, so check it before reading rings or points.
     */
    private MapPointsData data;
    private String errorDescription;
    private int count;

    public int getCode() {
        return code;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public MapPointsData getData() {
        return data;
    }

    public void setData(MapPointsData data) {
        this.data = data;
    }

    public String getErrorDescription() {
        return errorDescription;
    }

    public void setErrorDescription(String errorDescription) {
        this.errorDescription = errorDescription;
    }

    public int getCount() {
        return count;
    }

    public void setCount(int count) {
        this.count = count;
    }

    public static class MapPointsData {
        /**
         * totalRing : 1668
         * currentRing : 341
         * tbmStatus : stop
         * tunnelArr : [["117.018427","39.345335"],["116.969568259447396","39.290909032938613"]]
         *
         */

        private int totalRing;
        private int currentRing;
        private String tbmStatus;
        /**
         * Each inner list is one point of two strings, as in the sample pair 117.018427,
         * 39.345335; nothing here checks that each entry has exactly two elements.
         */
        private List<List<String>> tunnelArr;
        /**
         * A single point as a flat string list, unlike the nested lists of tunnelArr; it is absent
         * from the sample.
         */
        private List<String> projectLnglat;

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

        public String getTbmStatus() {
            return tbmStatus;
        }

        public void setTbmStatus(String tbmStatus) {
            this.tbmStatus = tbmStatus;
        }

        public List<List<String>> getTunnelArr() {
            return tunnelArr;
        }

        public void setTunnelArr(List<List<String>> tunnelArr) {
            this.tunnelArr = tunnelArr;
        }

        public List<String> getProjectLnglat() {
            return projectLnglat;
        }

        public void setProjectLnglat(List<String> projectLnglat) {
            this.projectLnglat = projectLnglat;
        }
    }
}
