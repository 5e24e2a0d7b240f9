/*
 * Mutable holder for an int code and a nested DataBean carrying month, day and night lists. Unlike
 * DayNightData, day and night hold strings here, so numeric use needs parsing.
 */
package com.gallenex.shield.model.daynight;

import java.util.List;

public class DaynightDataResponse {
    private int code;
    private DataBean data;

    public int getCode() {
        return code;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    /**
     * Static nested, so it can be built without an enclosing DaynightDataResponse instance.
     */
    public static class DataBean {
        private List<String> month;
        /**
         * String elements, not Integer, and nothing here checks that they are numeric.
         */
        private List<String> day;
        private List<String> night;

        public List<String> getMonth() {
            return month;
        }

        public void setMonth(List<String> month) {
            this.month = month;
        }

        public List<String> getDay() {
            return day;
        }

        public void setDay(List<String> day) {
            this.day = day;
        }

        public List<String> getNight() {
            return night;
        }

        public void setNight(List<String> night) {
            this.night = night;
        }
    }
}
