/*
 * Holds four level values, first through fourth, each as a String rather than a number.
 */
package com.gallenex.shield.model.risk;

public class RiskPieChartEntity {
    /**
     * Because the values are text, a caller needing numbers must parse each one, and a null or
     * empty value makes Double.parseDouble throw.
     */
    private String firstLevel;
    private String secondLevel;
    private String thirdLevel;
    private String fourthLevel;

    public String getFirstLevel() {
        return firstLevel;
    }

    public void setFirstLevel(String firstLevel) {
        this.firstLevel = firstLevel;
    }

    public String getSecondLevel() {
        return secondLevel;
    }

    public void setSecondLevel(String secondLevel) {
        this.secondLevel = secondLevel;
    }

    public String getThirdLevel() {
        return thirdLevel;
    }

    public void setThirdLevel(String thirdLevel) {
        this.thirdLevel = thirdLevel;
    }

    public String getFourthLevel() {
        return fourthLevel;
    }

    public void setFourthLevel(String fourthLevel) {
        this.fourthLevel = fourthLevel;
    }
}
