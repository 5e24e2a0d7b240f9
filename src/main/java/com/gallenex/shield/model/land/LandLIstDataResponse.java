/*
 * Carries a status block and a list of LandListData rows. Each row holds measured and theoretical
 * amounts for muck and grout, together with the date and uploader reported for each. The outer
 * fields status, message, errorInfo, errorMessage and success are independent, and nothing here
 * derives one from another. All values are stored exactly as set, and the nested rows are built
 * and read the same way through their own getters and setters.
 */
package com.gallenex.shield.model.land;

import java.util.List;

public class LandLIstDataResponse {

    private int status;
    private String message;
    private String errorInfo;
    private String errorMessage;
    /**
     * This is a boolean, so it reads false until set. A reader that checks only this flag cannot
     * tell a reported failure from a response where success was never set.
     */
    private boolean success;
    /**
     * Holds the list reference given to setData, not a copy, so later changes through either
     * reference show in both. It stays null until set, which differs from an empty list when
     * iterating.
     */
    private List<LandListData> data;

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public String getErrorInfo() {
        return errorInfo;
    }

    public void setErrorInfo(String errorInfo) {
        this.errorInfo = errorInfo;
    }

    public String getErrorMessage() {
        return errorMessage;
    }

    public void setErrorMessage(String errorMessage) {
        this.errorMessage = errorMessage;
    }

    public boolean isSuccess() {
        return success;
    }

    public void setSuccess(boolean success) {
        this.success = success;
    }

    public List<LandListData> getData() {
        return data;
    }

    public void setData(List<LandListData> data) {
        this.data = data;
    }

    /**
     * The class is static, so rows are created with new LandLIstDataResponse.LandListData()
     * without any outer instance.
     */
    public static class LandListData {

        private String id;
        /**
         * This is an int, so an unset value reads as 0.
         */
        private int subloopNumber;
        /**
         * The muck and grout amounts are text, so comparing them needs parsing.
         * "12.5".compareTo("9") is negative, while Double.parseDouble gives 12.5 > 9, and
         * parseDouble throws on null or non-numeric text.
         */
        private String measuredQuantityMuck;
        private String theoreticalValueMuck;
        private String reportedDateMuck;
        private String muckVolumeUploader;
        private String measuredQuantityGrout;
        private String theoreticalValueGrout;
        private String reportedDateGrout;
        private String groutVolumeUploader;
        private String lineId;

        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
        }

        public int getSubloopNumber() {
            return subloopNumber;
        }

        public void setSubloopNumber(int subloopNumber) {
            this.subloopNumber = subloopNumber;
        }

        public String getMeasuredQuantityMuck() {
            return measuredQuantityMuck;
        }

        public void setMeasuredQuantityMuck(String measuredQuantityMuck) {
            this.measuredQuantityMuck = measuredQuantityMuck;
        }

        public String getTheoreticalValueMuck() {
            return theoreticalValueMuck;
        }

        public void setTheoreticalValueMuck(String theoreticalValueMuck) {
            this.theoreticalValueMuck = theoreticalValueMuck;
        }

        public String getReportedDateMuck() {
            return reportedDateMuck;
        }

        public void setReportedDateMuck(String reportedDateMuck) {
            this.reportedDateMuck = reportedDateMuck;
        }

        public String getMuckVolumeUploader() {
            return muckVolumeUploader;
        }

        public void setMuckVolumeUploader(String muckVolumeUploader) {
            this.muckVolumeUploader = muckVolumeUploader;
        }

        public String getMeasuredQuantityGrout() {
            return measuredQuantityGrout;
        }

        public void setMeasuredQuantityGrout(String measuredQuantityGrout) {
            this.measuredQuantityGrout = measuredQuantityGrout;
        }

        public String getTheoreticalValueGrout() {
            return theoreticalValueGrout;
        }

        public void setTheoreticalValueGrout(String theoreticalValueGrout) {
            this.theoreticalValueGrout = theoreticalValueGrout;
        }

        public String getReportedDateGrout() {
            return reportedDateGrout;
        }

        public void setReportedDateGrout(String reportedDateGrout) {
            this.reportedDateGrout = reportedDateGrout;
        }

        public String getGroutVolumeUploader() {
            return groutVolumeUploader;
        }

        public void setGroutVolumeUploader(String groutVolumeUploader) {
            this.groutVolumeUploader = groutVolumeUploader;
        }

        public String getLineId() {
            return lineId;
        }

        public void setLineId(String lineId) {
            this.lineId = lineId;
        }
    }
}
