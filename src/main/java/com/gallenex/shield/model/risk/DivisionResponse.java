/*
 * Wraps an int status and one DivisionData whose list of DgSegmentVOSBean entries describes
 * segments by ring range, length, depth, water table, soil and risk text. Each nested class is
 * static and only stores values; nothing derives one field from another or checks fields against
 * each other.
 */
package com.gallenex.shield.model.risk;

import java.util.List;

public class DivisionResponse {
    private int status;
    private DivisionData data;

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public DivisionData getData() {
        return data;
    }

    public void setData(DivisionData data) {
        this.data = data;
    }

    public static class DivisionData {
        private List<DgSegmentVOSBean> dgSegmentVOS;

        /**
         * getDgSegmentVOS returns the stored list itself, so changes a caller makes to that list
         * alter this object's data.
         */
        public List<DgSegmentVOSBean> getDgSegmentVOS() {
            return dgSegmentVOS;
        }

        public void setDgSegmentVOS(List<DgSegmentVOSBean> dgSegmentVOS) {
            this.dgSegmentVOS = dgSegmentVOS;
        }

        public static class DgSegmentVOSBean {
            /**
             * id is a String while number is a double, so number can hold fractions such as 2.5;
             * nothing here keeps numbers unique or ordered.
             */
            private String id;
            private double number;
            /**
             * startRingNumber and endRingNumber are ints with no check that start is at most end,
             * so a segment from ring 120 to ring 80 is stored as given.
             */
            private int startRingNumber;
            private int endRingNumber;
            /**
             * tunnelLength is stored on its own and is not computed from the ring range, so it
             * need not match endRingNumber minus startRingNumber times any ring width.
             */
            private double tunnelLength;
            /**
             * Depth and water table each come as a start and end pair of doubles, and which of the
             * two is larger is not constrained.
             */
            private double startTunnelDepth;
            private double endTunnelDepth;
            private double startWaterTable;
            private double endWaterTable;
            /**
             * overlyingSoil, riskName and riskDesc are free text passed through unchanged.
             */
            private String overlyingSoil;
            private String riskName;
            private String riskDesc;

            public String getId() {
                return id;
            }

            public void setId(String id) {
                this.id = id;
            }

            public double getNumber() {
                return number;
            }

            public void setNumber(double number) {
                this.number = number;
            }

            public int getStartRingNumber() {
                return startRingNumber;
            }

            public void setStartRingNumber(int startRingNumber) {
                this.startRingNumber = startRingNumber;
            }

            public int getEndRingNumber() {
                return endRingNumber;
            }

            public void setEndRingNumber(int endRingNumber) {
                this.endRingNumber = endRingNumber;
            }

            public double getTunnelLength() {
                return tunnelLength;
            }

            public void setTunnelLength(double tunnelLength) {
                this.tunnelLength = tunnelLength;
            }

            public double getStartTunnelDepth() {
                return startTunnelDepth;
            }

            public void setStartTunnelDepth(double startTunnelDepth) {
                this.startTunnelDepth = startTunnelDepth;
            }

            public double getEndTunnelDepth() {
                return endTunnelDepth;
            }

            public void setEndTunnelDepth(double endTunnelDepth) {
                this.endTunnelDepth = endTunnelDepth;
            }

            public double getStartWaterTable() {
                return startWaterTable;
            }

            public void setStartWaterTable(double startWaterTable) {
                this.startWaterTable = startWaterTable;
            }

            public double getEndWaterTable() {
                return endWaterTable;
            }

            public void setEndWaterTable(double endWaterTable) {
                this.endWaterTable = endWaterTable;
            }

            public String getOverlyingSoil() {
                return overlyingSoil;
            }

            public void setOverlyingSoil(String overlyingSoil) {
                this.overlyingSoil = overlyingSoil;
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
        }
    }
}
