/*
 * Models a response envelope with a status code, an error text, a count and a nested payload
 * describing one tunnelling section: names, ring counts, lengths and machine status. The nested
 * static class holds the payload so a JSON mapper can build both levels from one document. Every
 * field is a plain getter and setter pair with no checks. Numeric fields stay 0 and strings stay
 * null when never set.
 */
package com.gallenex.shield.model.baidu;

public class MapInfo {

    /**
     * code : 200
     * data : {"sectionName":"上跨右线盾构首次始发","totalRing":1668,"tbmName":"1号刀盘","lineName":"6号线二期","tunnelLength":5972,"currentRing":341,"tbmStatus":"stop"}
     * errorDescription :
     */

    private int code;
    /**
     * Stays null unless set, so callers should check it before reading ring or length values.
     */
    private MapInfoData data;
    private String errorDescription;
    /**
     * Not present in the sample shown above; as an int it reads 0 when never set.
     */
    private int count;

    public int getCode() {
        return code;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public MapInfoData getData() {
        return data;
    }

    public void setData(MapInfoData data) {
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

    /**
     * Static so it can be instantiated on its own, without an enclosing MapInfo.
     */
    public static class MapInfoData {
        /**
         * sectionName : 上跨右线盾构首次始发
         * totalRing : 1668
         * tbmName : 1号刀盘
         * lineName : 6号线二期
         * tunnelLength : 5972
         * currentRing : 341
         * tbmStatus : stop
         * finishLength
         */

        private String sectionName;
        /**
         * The sample holds currentRing 341 and totalRing 1668; nothing here checks that the
         * current value stays within the total.
         */
        private int totalRing;
        private String tbmName;
        private String lineName;
        /**
         * Double although the sample sends a whole number (5972), so fractional lengths also fit.
         */
        private double tunnelLength;
        private int currentRing;
        /**
         * Free text such as stop; no set of allowed values is enforced here.
         */
        private String tbmStatus;
        /**
         * Has no sample value above; defaults to 0.0 when never set.
         */
        private double finishLength;

        public String getSectionName() {
            return sectionName;
        }

        public void setSectionName(String sectionName) {
            this.sectionName = sectionName;
        }

        public int getTotalRing() {
            return totalRing;
        }

        public void setTotalRing(int totalRing) {
            this.totalRing = totalRing;
        }

        public String getTbmName() {
            return tbmName;
        }

        public void setTbmName(String tbmName) {
            this.tbmName = tbmName;
        }

        public String getLineName() {
            return lineName;
        }

        public void setLineName(String lineName) {
            this.lineName = lineName;
        }

        public double getTunnelLength() {
            return tunnelLength;
        }

        public void setTunnelLength(double tunnelLength) {
            this.tunnelLength = tunnelLength;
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

        public double getFinishLength() {
            return finishLength;
        }

        public void setFinishLength(double finishLength) {
            this.finishLength = finishLength;
        }

        /**
         * currentLineRing : 3
         */
        private int currentLineRing;

        /**
         * Accessor for currentLineRing, a separate int from currentRing; the sample gives it 3.
         */
        public int getCurrentLineRing() {
            return currentLineRing;
        }

        public void setCurrentLineRing(int currentLineRing) {
            this.currentLineRing = currentLineRing;
        }
    }
}
