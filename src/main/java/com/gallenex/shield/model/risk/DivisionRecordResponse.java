/*
 * Wraps an int status and a list of DivisionRecordData records, each with text fields and its own
 * nested list of ResponseUserInfoVoListBean entries, giving a two-level list. All nested classes
 * are static and hold data only.
 */
package com.gallenex.shield.model.risk;

import java.util.List;

public class DivisionRecordResponse {
    private int status;
    private List<DivisionRecordData> data;

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public List<DivisionRecordData> getData() {
        return data;
    }

    public void setData(List<DivisionRecordData> data) {
        this.data = data;
    }

    public static class DivisionRecordData {
        /**
         * riskLevel is a String here, while MessageItemData keeps its riskLevel as an int, so
         * values from the two cannot be compared without conversion.
         */
        private String riskLevel;
        private String processType;
        private String processorName;
        /**
         * createTime is kept as text at both levels, and nothing here orders records or their user
         * entries by time.
         */
        private String createTime;
        private String infoDesc;
        /**
         * Each record's list is separate and stays null when never set, so code that walks the
         * records should check it before iterating.
         */
        private List<ResponseUserInfoVoListBean> responseUserInfoVoList;

        public String getRiskLevel() {
            return riskLevel;
        }

        public void setRiskLevel(String riskLevel) {
            this.riskLevel = riskLevel;
        }

        public String getProcessType() {
            return processType;
        }

        public void setProcessType(String processType) {
            this.processType = processType;
        }

        public String getProcessorName() {
            return processorName;
        }

        public void setProcessorName(String processorName) {
            this.processorName = processorName;
        }

        public String getCreateTime() {
            return createTime;
        }

        public void setCreateTime(String createTime) {
            this.createTime = createTime;
        }

        public String getInfoDesc() {
            return infoDesc;
        }

        public void setInfoDesc(String infoDesc) {
            this.infoDesc = infoDesc;
        }

        public List<ResponseUserInfoVoListBean> getResponseUserInfoVoList() {
            return responseUserInfoVoList;
        }

        public void setResponseUserInfoVoList(List<ResponseUserInfoVoListBean> responseUserInfoVoList) {
            this.responseUserInfoVoList = responseUserInfoVoList;
        }

        /**
         * Holds one user entry as three strings. processorName also appears on the outer record,
         * and nothing here keeps the two in step.
         */
        public static class ResponseUserInfoVoListBean {
            private String processorName;
            private String processorMobile;
            private String createTime;

            public String getProcessorName() {
                return processorName;
            }

            public void setProcessorName(String processorName) {
                this.processorName = processorName;
            }

            public String getProcessorMobile() {
                return processorMobile;
            }

            public void setProcessorMobile(String processorMobile) {
                this.processorMobile = processorMobile;
            }

            public String getCreateTime() {
                return createTime;
            }

            public void setCreateTime(String createTime) {
                this.createTime = createTime;
            }
        }
    }
}
