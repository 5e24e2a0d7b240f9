/*
 * Carries one comparison record of four strings and three int counts, all set and read through
 * plain accessors with no checks; the ints start at 0 and the strings at null.
 */
package com.gallenex.shield.model.special;

public class ProComparData {
    private String projectId;      // 项目id
    private String recheckDate;    // 本次复查日期
    /**
     * search is held exactly as set, with no trimming or checks.
     */
    private String search;
    private String professionName; // 人员种类名称
    private int fixedNum;          // 应配个数
    private int actualNum;         // 实配个数

    /**
     * needNum is stored as given; nothing in this class derives it from fixedNum and actualNum, so
     * changing either count leaves it as it was.
     */
    private int needNum;           // 补充个数

    public String getProjectId() {
        return projectId;
    }

    public void setProjectId(String projectId) {
        this.projectId = projectId;
    }

    public String getRecheckDate() {
        return recheckDate;
    }

    public void setRecheckDate(String recheckDate) {
        this.recheckDate = recheckDate;
    }

    public String getSearch() {
        return search;
    }

    public void setSearch(String search) {
        this.search = search;
    }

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

    public int getNeedNum() {
        return needNum;
    }

    public void setNeedNum(int needNum) {
        this.needNum = needNum;
    }
}
