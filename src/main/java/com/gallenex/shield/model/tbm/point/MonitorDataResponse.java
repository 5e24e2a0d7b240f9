/*
 * Reply holding an int code and a list of MonitorData, each made of a name, a value and a unit,
 * all as Strings. Because value is text, the caller must turn it into a number before any display
 * formatting or comparison.
 */
package com.gallenex.shield.model.tbm.point;

import java.util.List;

public class MonitorDataResponse {
    private int code;
    private List<MonitorData> data;

    public int getCode() {
        return code;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public List<MonitorData> getData() {
        return data;
    }

    public void setData(List<MonitorData> data) {
        this.data = data;
    }

    /**
     * Static nested class, so entries can be built without an outer response.
     */
    public static class MonitorData {
        private String name;
        private String value;
        private String unit;

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public String getValue() {
            return value;
        }

        public void setValue(String value) {
            this.value = value;
        }

        public String getUnit() {
            return unit;
        }

        public void setUnit(String unit) {
            this.unit = unit;
        }
    }
}
