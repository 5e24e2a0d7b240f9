/*
 * Holds a warning reply in three nested levels: the outer object has an int status and a WarnData,
 * WarnData has a list of WarnInfoList entries, and each entry has eight String fields about one
 * risk. To read an entry, call getData(), then getList(), then take an index. Any of these steps
 * may give null, because no field is given a starting value, and status reads 0 until setStatus is
 * called. Each accessor only reads or replaces its field, with no checks.
 */
package com.gallenex.shield.model.risk;

import java.util.List;

public class WarnResponse {
    private int status;
    /**
     * Null until setData is called, so calling getData().getList() on an unset response throws a
     * NullPointerException.
     */
    private WarnData data;

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public WarnData getData() {
        return data;
    }

    public void setData(WarnData data) {
        this.data = data;
    }

    public static class WarnData {
        /**
         * The setter stores the list reference as passed, so later changes the caller makes to
         * that list show through getList().
         */
        private List<WarnInfoList> list;

        public List<WarnInfoList> getList() {
            return list;
        }

        public void setList(List<WarnInfoList> list) {
            this.list = list;
        }

        /**
         * Every field here is a String, including riskLevel, riskTime and ringNumber, so the
         * caller must parse them before any ordering or arithmetic.
         */
        public static class WarnInfoList {
            private String id;
            private String riskLevel;
            private String riskName;
            private String riskDesc;
            private String riskTime;
            private String ringNumber;
            private String dealMethod;
            private String offlineAbarbeitungInfo;

            public String getId() {
                return id;
            }

            public void setId(String id) {
                this.id = id;
            }

            public String getRiskLevel() {
                return riskLevel;
            }

            public void setRiskLevel(String riskLevel) {
                this.riskLevel = riskLevel;
            }

            public String getRiskName() {
                return riskName;
            }

            public void setRiskName(String riskName) {
                this.riskName = riskName;
            }

            public String getRiskDesc() {
                return riskDesc;
            }

            public void setRiskDesc(String riskDesc) {
                this.riskDesc = riskDesc;
            }

            public String getRiskTime() {
                return riskTime;
            }

            public void setRiskTime(String riskTime) {
                this.riskTime = riskTime;
            }

            public String getRingNumber() {
                return ringNumber;
            }

            public void setRingNumber(String ringNumber) {
                this.ringNumber = ringNumber;
            }

            public String getDealMethod() {
                return dealMethod;
            }

            public void setDealMethod(String dealMethod) {
                this.dealMethod = dealMethod;
            }

            public String getOfflineAbarbeitungInfo() {
                return offlineAbarbeitungInfo;
            }

            public void setOfflineAbarbeitungInfo(String offlineAbarbeitungInfo) {
                this.offlineAbarbeitungInfo = offlineAbarbeitungInfo;
            }
        }
    }
}
