/*
 * Reply holding an int code and a list of SegmentLineData. Each entry describes one piece of line
 * geometry with String type, elements, direction, start and end fields and a double radius. The
 * nested class is static, so entries can be created without an outer response.
 */
package com.gallenex.shield.model.segment;

import java.util.List;

public class SegmentLineResponse {
    private int code;
    private List<SegmentLineData> data;

    public int getCode() {
        return code;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public List<SegmentLineData> getData() {
        return data;
    }

    public void setData(List<SegmentLineData> data) {
        this.data = data;
    }

    public static class SegmentLineData {
        private String type;
        private String elements;
        private String direction;
        /**
         * start and end are kept as text, so the caller must parse them before any numeric use.
         */
        private String start;
        private String end;
        /**
         * Reads 0.0 until setRadius is called, so an unset entry cannot be told apart from one
         * with a radius of zero.
         */
        private double radius;

        public String getType() {
            return type;
        }

        public void setType(String type) {
            this.type = type;
        }

        public String getElements() {
            return elements;
        }

        public void setElements(String elements) {
            this.elements = elements;
        }

        public String getDirection() {
            return direction;
        }

        public void setDirection(String direction) {
            this.direction = direction;
        }

        public String getStart() {
            return start;
        }

        public void setStart(String start) {
            this.start = start;
        }

        public String getEnd() {
            return end;
        }

        public void setEnd(String end) {
            this.end = end;
        }

        public double getRadius() {
            return radius;
        }

        public void setRadius(double radius) {
            this.radius = radius;
        }
    }
}
