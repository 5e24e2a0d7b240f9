/*
 * Wraps an int status, not a code as in most other responses, around one DivisionInfoData that
 * holds a list of SettingVOSBean thresholds. Both nested classes are static, so each can be built
 * on its own.
 */
package com.gallenex.shield.model.risk;

import java.util.List;

public class DivisionInfoResponse {
    private int status;
    private DivisionInfoData data;

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public DivisionInfoData getData() {
        return data;
    }

    public void setData(DivisionInfoData data) {
        this.data = data;
    }

    public static class DivisionInfoData {
        private List<SettingVOSBean> settingVOS;

        public List<SettingVOSBean> getSettingVOS() {
            return settingVOS;
        }

        public void setSettingVOS(List<SettingVOSBean> settingVOS) {
            this.settingVOS = settingVOS;
        }

        /**
         * Each bean names one threshold with a lower limit, an upper limit and a unit string.
         * Nothing here checks that thresholdLowerLimit is at most thresholdToplimit, so a pair
         * such as 5.0 and 3.0 is stored unchanged.
         */
        public static class SettingVOSBean {
            private String thresholdName;
            private double thresholdLowerLimit;
            /**
             * The lower-case l in thresholdToplimit carries into getThresholdToplimit, so the
             * JavaBeans property name is thresholdToplimit, not thresholdTopLimit.
             */
            private double thresholdToplimit;
            private String unit;

            public String getThresholdName() {
                return thresholdName;
            }

            public void setThresholdName(String thresholdName) {
                this.thresholdName = thresholdName;
            }

            public double getThresholdLowerLimit() {
                return thresholdLowerLimit;
            }

            public void setThresholdLowerLimit(double thresholdLowerLimit) {
                this.thresholdLowerLimit = thresholdLowerLimit;
            }

            public double getThresholdToplimit() {
                return thresholdToplimit;
            }

            public void setThresholdToplimit(double thresholdToplimit) {
                this.thresholdToplimit = thresholdToplimit;
            }

            public String getUnit() {
                return unit;
            }

            public void setUnit(String unit) {
                this.unit = unit;
            }
        }
    }
}
