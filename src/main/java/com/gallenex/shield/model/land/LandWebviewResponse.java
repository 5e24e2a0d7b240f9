/*
 * Wraps an int code and an int count, both 0 until set, an untyped errorDescription, and one
 * LandViewData. That LandViewData holds four lists: date-time labels, actual volumes, theoretical
 * volumes and volume ids.
 */
package com.gallenex.shield.model.land;

import java.util.List;

public class LandWebviewResponse {

    private int code;
    private LandViewData data;
    private Object errorDescription;
    private int count;

    public int getCode() {
        return code;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public LandViewData getData() {
        return data;
    }

    public void setData(LandViewData data) {
        this.data = data;
    }

    public Object getErrorDescription() {
        return errorDescription;
    }

    public void setErrorDescription(Object errorDescription) {
        this.errorDescription = errorDescription;
    }

    public int getCount() {
        return count;
    }

    public void setCount(int count) {
        this.count = count;
    }

    /**
     * The four lists are stored independently and nothing checks their lengths, so a reader
     * walking them by a shared index must bound it by the shortest list. The getters return the
     * held lists, not copies.
     */
    public static class LandViewData {

        private List<String> xForDateTimeList;
        /**
         * A List<Double> may hold null elements, and assigning one to a double unboxes it and
         * throws NullPointerException.
         */
        private List<Double> yForActualVolumeList;
        private List<Double> yForTheoreticalVolumeList;
        private List<String> volumeIdList;

        /**
         * Under the JavaBeans naming rule, a name whose first two letters are capitals keeps its
         * case. This getter therefore maps to the property YForActualVolumeList, not the field
         * name yForActualVolumeList.
         */
        public List<Double> getYForActualVolumeList() {
            return yForActualVolumeList;
        }

        public void setYForActualVolumeList(List<Double> yForActualVolumeList) {
            this.yForActualVolumeList = yForActualVolumeList;
        }

        public List<Double> getYForTheoreticalVolumeList() {
            return yForTheoreticalVolumeList;
        }

        public void setYForTheoreticalVolumeList(List<Double> yForTheoreticalVolumeList) {
            this.yForTheoreticalVolumeList = yForTheoreticalVolumeList;
        }

        public List<String> getVolumeIdList() {
            return volumeIdList;
        }

        public void setVolumeIdList(List<String> volumeIdList) {
            this.volumeIdList = volumeIdList;
        }

        public List<String> getXForDateTimeList() {
            return xForDateTimeList;
        }

        public void setXForDateTimeList(List<String> xForDateTimeList) {
            this.xForDateTimeList = xForDateTimeList;
        }
    }

}
