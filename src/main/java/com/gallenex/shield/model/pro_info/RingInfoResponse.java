/*
 * Wraps an int code and one RingInfoData holding five ring counts. The nested class is static, so
 * it is created on its own without an outer RingInfoResponse instance.
 */
package com.gallenex.shield.model.pro_info;

public class RingInfoResponse {
    private int code;
    private RingInfoData data;

    public int getCode() {
        return code;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public RingInfoData getData() {
        return data;
    }

    public void setData(RingInfoData data) {
        this.data = data;
    }

    /**
     * Five int counters with no derived values: nothing here ties todayFinishRing or
     * monthFinishRing to currentRing or totalRing. A figure such as totalRing minus currentRing
     * (1000 − 350 = 650) has to be worked out by the caller.
     */
    public static class RingInfoData {
        private int currentRing;
        private int todayFinishRing;
        private int monthFinishRing;
        private int currentLineRing;
        private int totalRing;

        public int getCurrentRing() {
            return currentRing;
        }

        public void setCurrentRing(int currentRing) {
            this.currentRing = currentRing;
        }

        public int getTodayFinishRing() {
            return todayFinishRing;
        }

        public void setTodayFinishRing(int todayFinishRing) {
            this.todayFinishRing = todayFinishRing;
        }

        public int getMonthFinishRing() {
            return monthFinishRing;
        }

        public void setMonthFinishRing(int monthFinishRing) {
            this.monthFinishRing = monthFinishRing;
        }

        public int getCurrentLineRing() {
            return currentLineRing;
        }

        public void setCurrentLineRing(int currentLineRing) {
            this.currentLineRing = currentLineRing;
        }

        public int getTotalRing() {
            return totalRing;
        }

        public void setTotalRing(int totalRing) {
            this.totalRing = totalRing;
        }
    }
}
