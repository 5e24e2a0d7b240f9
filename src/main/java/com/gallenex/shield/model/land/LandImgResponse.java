/*
 * Mutable holder for an int code and a list of its own nested LandData, a class separate from the
 * top-level LandData in the same package. Each nested entry has a double volume, start and end
 * times as strings, and a list of ImgsData, each pairing an image string with a double value.
 */
package com.gallenex.shield.model.land;

import java.util.List;

public class LandImgResponse {
    private int code;
    /**
     * Inside this class the simple name LandData resolves to the nested LandImgResponse.LandData,
     * which shadows the package-level class of the same name.
     */
    private List<LandData> data;

    public int getCode() {
        return code;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public List<LandData> getData() {
        return data;
    }

    public void setData(List<LandData> data) {
        this.data = data;
    }

    public static class LandData {
        /**
         * A double here, whereas the top-level LandData stores volume as a String.
         */
        private double volume;
        private String startTime;
        private String endTime;
        private List<ImgsData> imgs;

        public double getVolume() {
            return volume;
        }

        public void setVolume(double volume) {
            this.volume = volume;
        }

        public String getStartTime() {
            return startTime;
        }

        public void setStartTime(String startTime) {
            this.startTime = startTime;
        }

        public String getEndTime() {
            return endTime;
        }

        public void setEndTime(String endTime) {
            this.endTime = endTime;
        }

        public List<ImgsData> getImgs() {
            return imgs;
        }

        public void setImgs(List<ImgsData> imgs) {
            this.imgs = imgs;
        }

        /**
         * Static nested again, so an ImgsData needs no enclosing LandData instance.
         */
        public static class ImgsData {
            private String image;
            /**
             * Defaults to 0.0 when unset.
             */
            private double value;

            public String getImage() {
                return image;
            }

            public void setImage(String image) {
                this.image = image;
            }

            public double getValue() {
                return value;
            }

            public void setValue(double value) {
                this.value = value;
            }
        }
    }
}
