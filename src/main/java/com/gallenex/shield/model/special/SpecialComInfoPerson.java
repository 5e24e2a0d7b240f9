/*
 * Holds professionName and two int counts, fixedNum and actualNum, the same three fields
 * ProComparData carries without its projectId, recheckDate, search or needNum; counts start at 0.
 */
package com.gallenex.shield.model.special;

public class SpecialComInfoPerson {

    private String professionName;
    private int fixedNum;
    private int actualNum;

    public String getProfessionName() {
        return professionName;
    }

    public void setProfessionName(String professionName) {
        this.professionName = professionName;
    }

    public int getFixedNum() {
        return fixedNum;
    }

    public void setFixedNum(int fixedNum) {
        this.fixedNum = fixedNum;
    }

    public int getActualNum() {
        return actualNum;
    }

    public void setActualNum(int actualNum) {
        this.actualNum = actualNum;
    }
}
