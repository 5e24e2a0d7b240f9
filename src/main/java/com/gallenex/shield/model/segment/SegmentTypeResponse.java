/*
 * Reply holding an int code and a list of SegmentTypeData. Each entry describes one segment type
 * by its wedge values, an int point, a diameter and a width. Apart from point, every entry field
 * is a String, so wedge, diameter or width must be parsed before any numeric work.
 */
package com.gallenex.shield.model.segment;

import java.util.List;

public class SegmentTypeResponse {
    private int code;
    private List<SegmentTypeData> data;

    public int getCode() {
        return code;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public List<SegmentTypeData> getData() {
        return data;
    }

    public void setData(List<SegmentTypeData> data) {
        this.data = data;
    }

    public static class SegmentTypeData {
        private String type;
        /**
         * wedge, levelwedge and verticalwedge are three separate Strings with no link between them
         * here, so setting one leaves the other two unchanged.
         */
        private String wedge;
        private String levelwedge;
        private String verticalwedge;
        /**
         * point is the only numeric field in the entry and reads 0 until setPoint is called.
         */
        private int point;
        private String diameter;
        private String width;

        public String getType() {
            return type;
        }

        public void setType(String type) {
            this.type = type;
        }

        public String getWedge() {
            return wedge;
        }

        public void setWedge(String wedge) {
            this.wedge = wedge;
        }

        public String getLevelwedge() {
            return levelwedge;
        }

        public void setLevelwedge(String levelwedge) {
            this.levelwedge = levelwedge;
        }

        public String getVerticalwedge() {
            return verticalwedge;
        }

        public void setVerticalwedge(String verticalwedge) {
            this.verticalwedge = verticalwedge;
        }

        public int getPoint() {
            return point;
        }

        public void setPoint(int point) {
            this.point = point;
        }

        public String getDiameter() {
            return diameter;
        }

        public void setDiameter(String diameter) {
            this.diameter = diameter;
        }

        public String getWidth() {
            return width;
        }

        public void setWidth(String width) {
            this.width = width;
        }
    }
}
