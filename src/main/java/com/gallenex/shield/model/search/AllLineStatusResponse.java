/*
 * Carries a result made of an int code, an int count, an error description and a list of
 * LineStatusData, each naming a project by id and name with three int counts of its lines:
 * finished, started and not started. Getters and setters read and write the fields directly, so
 * nothing is computed from the list.
 */
package com.gallenex.shield.model.search;

import java.util.List;

public class AllLineStatusResponse {
    private int code;
    /**
     * count is set independently of data, so it can differ from data.size().
     */
    private int count;
    private String errorDescription;
    private List<LineStatusData> data;

    public int getCode() {
        return code;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public String getErrorDescription() {
        return errorDescription;
    }

    public void setErrorDescription(String errorDescription) {
        this.errorDescription = errorDescription;
    }

    public int getCount() {
        return count;
    }

    public void setCount(int count) {
        this.count = count;
    }

    public List<LineStatusData> getData() {
        return data;
    }

    public void setData(List<LineStatusData> data) {
        this.data = data;
    }

    /**
     * Being a static nested class, entries can be created without an outer AllLineStatusResponse
     * instance.
     */
    public static class LineStatusData {
        /**
         * The three status counts default to 0 when unset, so a missing value cannot be told apart
         * from a real zero.
         */
        private int lineStatusHasFinished;
        private int lineStatusIsStarted;
        private int lineStatusNotStarted;
        private String proId;
        private String proName;

        public int getLineStatusNotStarted() {
            return lineStatusNotStarted;
        }

        public void setLineStatusNotStarted(int lineStatusNotStarted) {
            this.lineStatusNotStarted = lineStatusNotStarted;
        }

        public String getProId() {
            return proId;
        }

        public void setProId(String proId) {
            this.proId = proId;
        }

        public int getLineStatusHasFinished() {
            return lineStatusHasFinished;
        }

        public void setLineStatusHasFinished(int lineStatusHasFinished) {
            this.lineStatusHasFinished = lineStatusHasFinished;
        }

        public String getProName() {
            return proName;
        }

        public void setProName(String proName) {
            this.proName = proName;
        }

        public int getLineStatusIsStarted() {
            return lineStatusIsStarted;
        }

        public void setLineStatusIsStarted(int lineStatusIsStarted) {
            this.lineStatusIsStarted = lineStatusIsStarted;
        }
    }
}
