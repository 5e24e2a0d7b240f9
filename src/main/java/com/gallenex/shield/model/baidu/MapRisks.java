/*
 * Mutable holder for an int code and a list of MapRiskData entries, where the nested MapRiskData
 * groups six strings describing one risk plus a list of tunnel strings. Setters store the given
 * list reference as is and getters hand back that same reference, so a change made through either
 * side is seen by both. Nothing here checks for null or empty input.
 */
package com.gallenex.shield.model.baidu;

import java.util.List;

public class MapRisks {
    private int code;
    /**
     * Null until setData is called, so code that iterates it needs a null check first.
     */
    private List<MapRiskData> data;

    public int getCode() {
        return code;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public List<MapRiskData> getData() {
        return data;
    }

    public void setData(List<MapRiskData> data) {
        this.data = data;
    }

    /**
     * Static nested, so it holds no reference to an enclosing MapRisks and can be created on its
     * own.
     */
    public static class MapRiskData {
        private String riskName;
        private String riskLevel;
        private String ring;
        private String riskClassify;
        private String riskEvent;
        private String riskConsequence;
        /**
         * The only list field in the entry; null until setTunnel is called, and setTunnel keeps
         * the caller's list rather than a copy.
         */
        private List<String> tunnel;

        public String getRiskName() {
            return riskName;
        }

        public void setRiskName(String riskName) {
            this.riskName = riskName;
        }

        public String getRiskLevel() {
            return riskLevel;
        }

        public void setRiskLevel(String riskLevel) {
            this.riskLevel = riskLevel;
        }

        public String getRing() {
            return ring;
        }

        public void setRing(String ring) {
            this.ring = ring;
        }

        public String getRiskClassify() {
            return riskClassify;
        }

        public void setRiskClassify(String riskClassify) {
            this.riskClassify = riskClassify;
        }

        public String getRiskEvent() {
            return riskEvent;
        }

        public void setRiskEvent(String riskEvent) {
            this.riskEvent = riskEvent;
        }

        public String getRiskConsequence() {
            return riskConsequence;
        }

        public void setRiskConsequence(String riskConsequence) {
            this.riskConsequence = riskConsequence;
        }

        public List<String> getTunnel() {
            return tunnel;
        }

        public void setTunnel(List<String> tunnel) {
            this.tunnel = tunnel;
        }
    }
}
