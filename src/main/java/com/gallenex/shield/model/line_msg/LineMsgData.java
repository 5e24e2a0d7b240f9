/*
 * Bundles three separately typed lists (RiskData, WarningData and NoticeData) into one payload.
 * Getters return the stored list references, and setters keep the caller's lists without copying
 * them.
 */
package com.gallenex.shield.model.line_msg;

import java.util.List;

public class LineMsgData {
    /**
     * Stays null until setRiskList is called, so check for null before iterating. The warning and
     * notice lists behave the same way.
     */
    private List<RiskData> riskList;
    private List<WarningData> warningList;
    private List<NoticeData> noticeList;

    public List<RiskData> getRiskList() {
        return riskList;
    }

    public void setRiskList(List<RiskData> riskList) {
        this.riskList = riskList;
    }

    public List<WarningData> getWarningList() {
        return warningList;
    }

    public void setWarningList(List<WarningData> warningList) {
        this.warningList = warningList;
    }

    public List<NoticeData> getNoticeList() {
        return noticeList;
    }

    public void setNoticeList(List<NoticeData> noticeList) {
        this.noticeList = noticeList;
    }
}
