/*
 * Wraps an int code and a list of RankData rows, each naming a project, section, line and tbm plus
 * week and month metre figures. RankData is a static nested class, so rows are created without an
 * outer RankResponse. It only stores values: the list keeps whatever order the setter was given,
 * and nothing here sorts by metres.
 */
package com.gallenex.shield.model.rank;

import java.util.List;

public class RankResponse {
    private int code;
    private List<RankData> data;

    public int getCode() {
        return code;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public List<RankData> getData() {
        return data;
    }

    public void setData(List<RankData> data) {
        this.data = data;
    }

    public static class RankData {
        private String projectId;
        private String projectName;
        private String sectionId;
        private String sectionName;
        private String lineId;
        private String lineName;
        private String tbmName;
        /**
         * tbmType is an int while tbmName is text; this class does not define what each tbmType
         * value means.
         */
        private int tbmType;
        /**
         * weekMetre and monthMetre are doubles with no rounding or relation enforced here, so a
         * monthMetre smaller than weekMetre is stored as given.
         */
        private double weekMetre;
        private double monthMetre;
        /**
         * trend and continuity are free text, kept as strings rather than numbers or enums, so any
         * comparison on them is a string comparison.
         */
        private String trend;
        private String continuity;

        public String getProjectId() {
            return projectId;
        }

        public void setProjectId(String projectId) {
            this.projectId = projectId;
        }

        public String getProjectName() {
            return projectName;
        }

        public void setProjectName(String projectName) {
            this.projectName = projectName;
        }

        public String getSectionId() {
            return sectionId;
        }

        public void setSectionId(String sectionId) {
            this.sectionId = sectionId;
        }

        public String getSectionName() {
            return sectionName;
        }

        public void setSectionName(String sectionName) {
            this.sectionName = sectionName;
        }

        public String getLineId() {
            return lineId;
        }

        public void setLineId(String lineId) {
            this.lineId = lineId;
        }

        public String getLineName() {
            return lineName;
        }

        public void setLineName(String lineName) {
            this.lineName = lineName;
        }

        public String getTbmName() {
            return tbmName;
        }

        public void setTbmName(String tbmName) {
            this.tbmName = tbmName;
        }

        public int getTbmType() {
            return tbmType;
        }

        public void setTbmType(int tbmType) {
            this.tbmType = tbmType;
        }

        public double getWeekMetre() {
            return weekMetre;
        }

        public void setWeekMetre(double weekMetre) {
            this.weekMetre = weekMetre;
        }

        public double getMonthMetre() {
            return monthMetre;
        }

        public void setMonthMetre(double monthMetre) {
            this.monthMetre = monthMetre;
        }

        public String getTrend() {
            return trend;
        }

        public void setTrend(String trend) {
            this.trend = trend;
        }

        public String getContinuity() {
            return continuity;
        }

        public void setContinuity(String continuity) {
            this.continuity = continuity;
        }
    }
}
