/*
 * Holds process-wide screen state as public static fields, most paired with a plain getter and
 * setter that replace or return the field with no checks or copies. Nothing here writes to
 * storage, so each value starts at the Java default (null, false or 0) and lasts only as long as
 * the loaded class. setSectionLineName stores one section-line string that feeds three derived
 * readers, each splitting it on "-": a shortened display name, a report section name and a report
 * line name. The display reader also reads the url_type preference through SPUtils to decide how
 * three-part names are grouped.
 */
package com.gallenex.shield.utils;

import com.gallenex.shield.activity.CompanyActivity;
import com.gallenex.shield.activity.ProjectActivityCom;
import com.gallenex.shield.model.camera.SectionCameraData;
import com.gallenex.shield.model.device.DeviceData;
import com.gallenex.shield.model.device.daily.DailyHistoryData;
import com.gallenex.shield.model.land.LandLIstDataResponse;
import com.gallenex.shield.model.manager_risk.LineRiskData;
import com.gallenex.shield.model.quality.ContentData;
import com.gallenex.shield.model.search.SearchProjectShowData;
import com.gallenex.shield.model.special.SpecialProData;

import java.util.List;
import java.util.Set;

/**
 * Fields are public, so callers may bypass the accessors; both routes read and write the same
 * static value.
 */
public class TempValueUtils {
    /**
     * Four refresh flags with no reader in this class; setAllReloading raises all four together
     * and lowering them is left to callers.
     */
    public static boolean isReloading_1;
    public static boolean isReloading_2;
    public static boolean isReloading_3;
    public static boolean isReloading_4;

    public static String getSwitchLineID() {
        return switchLineID;
    }

    public static void setSwitchLineID(String switchLineID) {
        TempValueUtils.switchLineID = switchLineID;
    }

    public static String switchLineID;

    public static String getLineProgress() {
        return lineProgress;
    }

    public static void setLineProgress(String lineProgress) {
        TempValueUtils.lineProgress = lineProgress;
    }

    public static String lineProgress;

    public static String getProjectName() {
        return projectName;
    }

    public static void setProjectName(String pName) {
        TempValueUtils.projectName = pName;
    }

    public static String projectName;

    public static String getTbm_ID() {
        return tbm_ID;
    }

    public static void setTbm_ID(String tbm_ID) {
        TempValueUtils.tbm_ID = tbm_ID;
    }

    public static String tbm_ID;

    // Shortens "section-line" for display; three-part names join two parts with "~"
    public static String getSectionLineName() {
        // Two-part example "NorthSection1-LineA": the first part is longer than seven characters,
        // so it becomes "NorthSe...", and the result is "NorthSe...-LineA". The part after the
        // hyphen is cut only past ten characters.
        String sectionName = "";
        // A null value, or one with no hyphen, goes to the else branch and is returned unchanged,
        // so null stays null.
        if (sectionLineName != null && sectionLineName.contains("-")) {
            String[] split = sectionLineName.split("-");
            // Only the first three parts are used; "A-B-C-D" drops "D".
            if (split.length > 2) {

                // The "" default makes get return a String, so toString never sees null. The value
                // "ten" keeps part one alone and joins parts two and three; any other value joins
                // parts one and two.
                if (SPUtils.get("url_type", "").toString().equals("ten")) {
                    sectionName = split[0];
                    // For "A-B-C" this branch yields "A-B~C". Part one is capped at seven
                    // characters and the joined tail at ten, each followed by "..." when cut.
                    if (sectionName.length() > 7) {
                        sectionName = sectionName.substring(0, 7) + "...";
                    }
                    sectionName = sectionName + "-";
                    String name = split[1];
                    name = name + "~" + split[2];
                    if (name.length() > 10) {
                        name = name.substring(0, 10) + "...";
                    }
                    sectionName = sectionName + name;
                } else {
                    // For "A-B-C" this branch yields "A~B-C". Here the seven-character cap applies
                    // to the joined "A~B", not to part one alone.
                    sectionName = split[0] + "~" + split[1];
                    if (sectionName.length() > 7) {
                        sectionName = sectionName.substring(0, 7) + "...";
                    }
                    sectionName = sectionName + "-";
                    String name = split[2];
                    if (name.length() > 10) {
                        name = name.substring(0, 10) + "...";
                    }
                    sectionName = sectionName + name;
                }
            } else {
                sectionName = split[0];
                if (sectionName.length() > 7) {
                    sectionName = sectionName.substring(0, 7) + "...";
                }
                sectionName = sectionName + "-";
                String name = split[1];
                if (name.length() > 10) {
                    name = name.substring(0, 10) + "...";
                }
                sectionName = sectionName + name;
            }
        }else{
            sectionName=sectionLineName;
        }
        return sectionName;
    }

    /**
     * Changing this string changes what all three derived readers return on their next call.
     */
    public static void setSectionLineName(String sectionLineName) {
        TempValueUtils.sectionLineName = sectionLineName;
    }

    public static String sectionLineName;

    /**
     * Stores its result in sectionName_report before returning it. Three or more parts give
     * "first-second" and two parts give the first part. A null value or one with no hyphen leaves
     * the field as last set, possibly null.
     */
    public static String getSectionName_report() {
        if (sectionLineName != null && sectionLineName.contains("-")) {
            String[] split = sectionLineName.split("-");
            if(split.length>2){
                TempValueUtils.sectionName_report = split[0] + "-" + split[1];
            }else{
                TempValueUtils.sectionName_report = split[0];
            }

        }
        return sectionName_report;
    }

    public static String getUser_Contain() {
        // Returns "" instead of null so callers can use string methods without a check; the field
        // itself may still hold null.
        if(user_Contain==null){
            return "";
        }else{
            return user_Contain;
        }
    }

    public static void setUser_Contain(String user_Contain) {
        TempValueUtils.user_Contain = user_Contain;
    }

    public static String user_Contain;

    /**
     * Written only by getSectionName_report in this class, so reading the field directly can lag
     * behind the current sectionLineName.
     */
    public static String sectionName_report;

    /**
     * Mirrors getSectionName_report but keeps the trailing part: "A-B-C" gives "C" and "A-B" gives
     * "B". With no hyphen the previous value is kept.
     */
    public static String getLineName_report() {
        if (sectionLineName != null && sectionLineName.contains("-")) {
            String[] split = sectionLineName.split("-");
            if(split.length>2){
                TempValueUtils.lineName_report = split[2];
            }else{
                TempValueUtils.lineName_report = split[1];
            }
        }
        return lineName_report;
    }


    /**
     * Like sectionName_report, this is updated only when its getter runs.
     */
    public static String lineName_report;

    public static ContentData getReportData() {
        return reportData;
    }

    public static void setReportData(ContentData reportData) {
        TempValueUtils.reportData = reportData;
    }

    public static ContentData reportData;

    public static String getTbm_Name() {
        return tbm_Name;
    }

    public static void setTbm_Name(String tbm_Name) {
        TempValueUtils.tbm_Name = tbm_Name;
    }

    public static String tbm_Name;

    /**
     * No getter exists, so isJumpLine is read through the public field.
     */
    public static void setIsJumpLine(boolean isJump) {
        TempValueUtils.isJumpLine = isJump;
    }

    public static boolean isJumpLine;

    /**
     * Each of the four isFirst2 flags below has only a setter, so readers use the fields directly.
     */
    public static void setIsFirst2jindu(boolean isFirst2) {
        TempValueUtils.isFirst2jindu = isFirst2;
    }

    public static boolean isFirst2jindu;

    public static void setIsFirst2anquan(boolean isFirst2anquan) {
        TempValueUtils.isFirst2anquan = isFirst2anquan;
    }

    public static boolean isFirst2anquan;

    public static void setIsFirst2shebei(boolean isFirst2shebei) {
        TempValueUtils.isFirst2shebei = isFirst2shebei;
    }

    public static boolean isFirst2shebei;

    public static void setIsFirst2zhiliang(boolean isFirst2zhiliang) {
        TempValueUtils.isFirst2zhiliang = isFirst2zhiliang;
    }

    public static boolean isFirst2zhiliang;


    /**
     * Sets all four refresh flags to true in one call; no method here sets them back to false.
     */
    public static void setAllReloading() {
        isReloading_1 = true;
        isReloading_2 = true;
        isReloading_3 = true;
        isReloading_4 = true;
    }

    public static boolean isIsbackComp() {
        return isbackComp;
    }

    public static void setIsbackComp(boolean isbackComp) {
        TempValueUtils.isbackComp = isbackComp;
    }

    public static boolean isbackComp;

    public static boolean isIsProjectUser() {
        return isProjectUser;
    }

    public static void setIsProjectUser(boolean isProjectUser) {
        TempValueUtils.isProjectUser = isProjectUser;
    }

    public static boolean isProjectUser;

    public static String getParentCompName() {
        return parentCompName;
    }

    public static void setParentCompName(String parentCompName) {
        TempValueUtils.parentCompName = parentCompName;
    }

    public static String parentCompName;

    /**
     * The caller's object is kept by reference, so changes made to it after setting are seen by
     * later readers.
     */
    public static LandLIstDataResponse.LandListData getEdit_Data() {
        return edit_Data;
    }

    public static void setEdit_Data(LandLIstDataResponse.LandListData edit_Data) {
        TempValueUtils.edit_Data = edit_Data;
    }


    public static LandLIstDataResponse.LandListData edit_Data;

    public static int getProSpecialCurrent() {
        return proSpecialCurrent;
    }

    public static void setProSpecialCurrent(int proSpecialCurrent) {
        TempValueUtils.proSpecialCurrent = proSpecialCurrent;

    }

    /**
     * Starts at 0, so a reader cannot tell an unset value from an explicit 0; the same holds for
     * lineStatus and line_Ring.
     */
    public static int proSpecialCurrent;

    public static String getUserId() {
        return userId;
    }

    public static void setUserId(String userId) {
        TempValueUtils.userId = userId;
    }

    public static String userId;

    public static int getLineStatus() {
        return lineStatus;
    }

    public static void setLineStatus(int lineStatus) {
        TempValueUtils.lineStatus = lineStatus;
    }


    public static int lineStatus;

    public static boolean isIsEnabled() {
        return isEnabled;
    }

    public static void setIsEnabled(boolean isEnabled) {
        TempValueUtils.isEnabled = isEnabled;
    }

    public static boolean isEnabled;

    public static DailyHistoryData getDailyData() {
        return dailyData;
    }

    public static void setDailyData(DailyHistoryData dailyData) {
        TempValueUtils.dailyData = dailyData;
    }

    public static DailyHistoryData dailyData;

    public static DeviceData getDeviceData() {
        return deviceData;
    }

    public static void setDeviceData(DeviceData deviceData) {
        TempValueUtils.deviceData = deviceData;
    }

    public static DeviceData deviceData;

    public static String getDailySubmitTime() {
        return dailySubmitTime;
    }

    public static void setDailySubmitTime(String dailySubmitTime) {
        TempValueUtils.dailySubmitTime = dailySubmitTime;
    }

    public static String dailySubmitTime;

    public static SpecialProData getShowSpecialPerson() {
        return showSpecialPerson;
    }

    public static void setShowSpecialPerson(SpecialProData showSpecialPerson) {
        TempValueUtils.showSpecialPerson = showSpecialPerson;
    }

    public static SpecialProData showSpecialPerson;

    /**
     * Ring values are kept as strings; nothing here parses or checks them as numbers.
     */
    public static String getDeviRing() {
        return deviRing;
    }

    public static void setDeviRing(String deviRing) {
        TempValueUtils.deviRing = deviRing;
    }

    public static String deviRing;

    public static String getFinishCountRing() {
        return finishCountRing;
    }

    public static void setFinishCountRing(String finishCountRing) {
        TempValueUtils.finishCountRing = finishCountRing;
    }

    public static String finishCountRing;

    public static boolean isIsHaveNews() {
        return isHaveNews;
    }

    public static void setIsHaveNews(boolean isHaveNews) {
        TempValueUtils.isHaveNews = isHaveNews;
    }

    public static boolean isHaveNews;

    /**
     * Stores the activity instance itself, which stays referenced here until the setter is called
     * again.
     */
    public static ProjectActivityCom getProjectActivityCom() {
        return projectActivityCom;
    }

    public static void setProjectActivityCom(ProjectActivityCom projectActivityCom) {
        TempValueUtils.projectActivityCom = projectActivityCom;
    }

    public static ProjectActivityCom projectActivityCom;

    /**
     * Same as the field above: the instance is held until replaced.
     */
    public static CompanyActivity getCompanyActivity() {
        return companyActivity;
    }

    public static void setCompanyActivity(CompanyActivity companyActivity) {
        TempValueUtils.companyActivity = companyActivity;
    }

    public static CompanyActivity companyActivity;

    /**
     * The caller's set is stored, not copied, so later changes by the caller show up here and the
     * getter returns that same instance.
     */
    public static Set<String> getUserProjectsSet() {
        return userProjectsSet;
    }

    public static void setUserProjectsSet(Set<String> userProjectsSet) {
        TempValueUtils.userProjectsSet = userProjectsSet;
    }

    public static Set<String> userProjectsSet;

    /**
     * The list is held by reference in the same way as the set above.
     */
    public static List<String> getSwitchLines() {
        return switchLines;
    }

    public static void setSwitchLines(List<String> switchLines) {
        TempValueUtils.switchLines = switchLines;
    }

    public static List<String> switchLines;

    public static int getLine_Ring() {
        return line_Ring;
    }

    public static void setLine_Ring(int line_Ring) {
        TempValueUtils.line_Ring = line_Ring;
    }

    public static int line_Ring;

    public static boolean isIsPoliceClear() {
        return isPoliceClear;
    }

    public static void setIsPoliceClear(boolean isPoliceClear) {
        TempValueUtils.isPoliceClear = isPoliceClear;
    }

    public static boolean isPoliceClear;

    public static List<SearchProjectShowData> getProjectDatas() {
        return projectDatas;
    }

    public static void setProjectDatas(List<SearchProjectShowData> projectDatas) {
        TempValueUtils.projectDatas = projectDatas;
    }

    public static List<SearchProjectShowData> projectDatas;

    public static LineRiskData getSelectLineRiskData() {
        return selectLineRiskData;
    }

    public static void setSelectLineRiskData(LineRiskData selectLineRiskData) {
        TempValueUtils.selectLineRiskData = selectLineRiskData;
    }

    public static LineRiskData selectLineRiskData;

    public static String getSelectRiskCode() {
        return selectRiskCode;
    }

    public static void setSelectRiskCode(String selectRiskCode) {
        TempValueUtils.selectRiskCode = selectRiskCode;
    }

    public static String selectRiskCode;

    public static boolean isIs_guangzhou() {
        return is_guangzhou;
    }

    public static void setIs_guangzhou(boolean is_guangzhou) {
        TempValueUtils.is_guangzhou = is_guangzhou;
    }

    public static boolean is_guangzhou;

    public static SectionCameraData getSelcet_camera() {
        return selcet_camera;
    }

    public static void setSelcet_camera(SectionCameraData selcet_camera) {
        TempValueUtils.selcet_camera = selcet_camera;
    }

    public static SectionCameraData selcet_camera;

    public static String getSelectFollowLineId() {
        return selectFollowLineId;
    }

    public static void setSelectFollowLineId(String selectFollowLineId) {
        TempValueUtils.selectFollowLineId = selectFollowLineId;
    }

    public static String selectFollowLineId;

    /**
     * Has no accessors and is read and written only as a public field.
     */
    public static String adapter_lineId;

}
