/*
 * Flattens a project response into one entry per section line and chooses a current line among
 * them. parseSectionLinedTo stores the entries and the choice in this class's static fields,
 * picking the line whose id equals TempValueUtils.adapter_lineId or else a first line.
 * parseSectionLineCom instead hands the entries to TempValueUtils and records the choice there and
 * in SPUtils preferences. That choice is guided by a follow line, the isJumpLine flag and the
 * saved section and line ids. The lists are rebuilt on every call that finds sections.
 */
package com.gallenex.shield.utils;

import com.gallenex.shield.model.pro_info.ProjectInfoBody;
import com.gallenex.shield.model.pro_info.ProjectInfoBodyData;
import com.gallenex.shield.model.pro_info.ProjectInfoHead;
import com.gallenex.shield.model.pro_info.ProjectInfoResponse;
import com.gallenex.shield.model.search.SearchProjectShowData;

import java.util.ArrayList;
import java.util.List;

public class ParseLineidUtils {

    /**
     * 主页切换线路
     */
    public static String projectId;
    /**
     * sectionId, lineId and the show_ names describe the line chosen by getSectionLineIdTo; they
     * keep their earlier values when that call chooses nothing.
     */
    public static String sectionId;
    public static String lineId;
    public static String show_sectionname;
    public static String show_linename;
    public static String show_projectName;

    /**
     * One entry per line, in section then line order, with the same index as its "section - line"
     * label in switchLines.
     */
    public static List<SearchProjectShowData> projectDatas;
    public static List<String> switchLines;

    /**
     * 依次切换线路  SectionLinedTo
     */
    public static void parseSectionLinedTo(ProjectInfoResponse projectInfo) {
        // show_projectName is set even when there are no sections, in which case the lists and the
        // chosen line keep their earlier values.
        ProjectInfoHead data = projectInfo.getData();
        String projectName = data.getProjectName();
        String projectId = data.getProjrctId();
        show_projectName = projectName;
        List<ProjectInfoBody> section = data.getSection();
        if (section != null && section.size() > 0) {
            getSectionLineIdTo(section,projectName,projectId);
        }
    }

    private static void getSectionLineIdTo(List<ProjectInfoBody> section, String projectName, String projectId) {
        String sectionLineName;
        // Fresh lists on every call, so entries from an earlier response never mix in.
        switchLines = new ArrayList<>();
        projectDatas = new ArrayList<>();
        String lineId;
        String lineName;
        String sectionId;
        String sectionName;
        int lineStatus ; //线路状态
        // Read once before the loop: a non-empty value selects a line by id, and an empty or null
        // one selects first lines.
        String adapter_lineId = TempValueUtils.adapter_lineId;
        for (ProjectInfoBody projectInfoBody : section) {
            sectionName = projectInfoBody.getSectionName();
            sectionId = projectInfoBody.getSectionId();
            List<ProjectInfoBodyData> line = projectInfoBody.getLine();
            if (line != null && line.size() > 0) {
                for (int j = 0; j < line.size(); j++) {
                    ProjectInfoBodyData projectInfoBodyData = line.get(j);
                    lineName = projectInfoBodyData.getLineName();
                    lineStatus = projectInfoBodyData.getLineStatus();
                    sectionLineName = sectionName + " - " + lineName;
                    switchLines.add(sectionLineName);
                    lineId = projectInfoBodyData.getLineId();
                    SearchProjectShowData searchShowData = new SearchProjectShowData();
                    searchShowData.setLabel(projectName);
                    searchShowData.setLineName(lineName);
                    searchShowData.setProjectId(projectId);
                    searchShowData.setSectionId(sectionId);
                    searchShowData.setSectionName(sectionName);
                    searchShowData.setLineId(lineId);
                    searchShowData.setLineStatus(lineStatus);
                    projectDatas.add(searchShowData);
                    // With an adapter line id, the line whose id equals it is chosen, the last one
                    // if ids repeat, and no match leaves the fields unchanged. Without one, the
                    // first line of every section is written in turn, so the last section with
                    // lines wins: sections A (a1, a2) and B (b1) end with b1.
                    if (adapter_lineId != null &&
                            !adapter_lineId.equals("")) {
                        if (adapter_lineId.equals(lineId)) {
                            // The class name is needed because the projectId parameter shadows the
                            // static field.
                            ParseLineidUtils.projectId = projectId;
                            ParseLineidUtils.show_sectionname = sectionName;
                            ParseLineidUtils.sectionId = sectionId;
                            ParseLineidUtils.lineId = lineId;
                            ParseLineidUtils.show_linename = lineName;
                        }
                    }else {
                        if (j == 0) {
                            ParseLineidUtils.projectId = projectId;
                            ParseLineidUtils.show_sectionname = sectionName;
                            ParseLineidUtils.sectionId = sectionId;
                            ParseLineidUtils.lineId = lineId;
                            ParseLineidUtils.show_linename = lineName;
                        }
                    }

                }

            }
        }

    }

    /**
     * 供项目筛选   SectionLineCom
     */
    public static void parseSectionLineCom(ProjectInfoResponse projectInfo){
        ProjectInfoHead data = projectInfo.getData();
        // A null data object changes nothing; the project name is stored before checking for
        // sections.
        if (data != null) {
            String projectName = data.getProjectName();
            String projectId = data.getProjrctId();
            TempValueUtils.setProjectName(projectName);
            List<ProjectInfoBody> section = data.getSection();
            if (section != null && section.size() > 0) {
                getSectionLineIdCom(section,projectName,projectId);
            }
        }
    }

    private static void getSectionLineIdCom(List<ProjectInfoBody> section, String projectName, String projectId) {
        String sectionLineName;
        List<String> lineNames = new ArrayList<>();
        List<SearchProjectShowData> searchShowDatas = new ArrayList<>();
        String sql;
        ProjectInfoBody projectInfoBody;
        // Three sources drive the choice below: a follow line id, the isJumpLine flag, and the
        // section and line ids saved in SPUtils, with the section id read here once.
        String selectFollowLineId = TempValueUtils.getSelectFollowLineId();
        int lineStatus;
        List<ProjectInfoBodyData> line;
        String lineId;
        String lineName;
        ProjectInfoBodyData projectInfoBodyData;
        String sectionId;
        String sectionName;
        boolean hasSelectLine = selectFollowLineId != null && !selectFollowLineId.equals("") ? true : false;
        String sectionId_sp = SPUtils.get("sectionId", "").toString();
        for (int i = 0; i < section.size(); i++) {
            projectInfoBody = section.get(i);
            sectionName = projectInfoBody.getSectionName();
            sectionId = projectInfoBody.getSectionId();
            line = projectInfoBody.getLine();
            if (line != null && line.size() > 0) {
                for (int j = 0; j < line.size(); j++) {
                    projectInfoBodyData = line.get(j);
                    lineName = projectInfoBodyData.getLineName();
                    lineStatus = projectInfoBodyData.getLineStatus();
                    sectionLineName = sectionName + " - " + lineName;
                    // The label and entry are added before any selection test, so both lists
                    // always hold every line whatever is chosen.
                    lineNames.add(sectionLineName);
                    lineId = projectInfoBodyData.getLineId();
                    SearchProjectShowData searchShowData = new SearchProjectShowData();
                    searchShowData.setLabel(projectName);
                    searchShowData.setLineName(lineName);
                    searchShowData.setProjectId(projectId);
                    searchShowData.setSectionId(sectionId);
                    searchShowData.setSectionName(sectionName);
                    searchShowData.setLineId(lineId);
                    searchShowData.setLineStatus(lineStatus);
                    searchShowDatas.add(searchShowData);
                    /**
                     * 如果有重点跟踪线路添加默认线路 否则跳转上次选择进入
                     */
                    if (hasSelectLine){
                        if (!selectFollowLineId.equals(lineId)){
                            continue;
                        }
                        SPUtils.put("lineId", selectFollowLineId);
                        SPUtils.put("sectionId", sectionId);
                        // This label joins section and line with "-" and no spaces, unlike the " -
                        // " labels in lineNames.
                        sql = sectionName + "-" + lineName;
                        TempValueUtils.setLineStatus(lineStatus);
                        TempValueUtils.setProjectName(projectName);
                        TempValueUtils.setSectionLineName(sql);
                    } else {
                        // Without the jump flag, the saved section decides: while walking its
                        // lines, the section's first line is chosen and its id saved, with the
                        // same result for each of its lines. continue skips the update of
                        // sectionId_sp, so a saved section id that matches no section leaves
                        // nothing chosen and the fallback after the loop does not run.
                        if (!TempValueUtils.isJumpLine) {
                          if (!sectionId_sp.equals("")) {
                                if (sectionId_sp.equals(sectionId)) {
                                    List<ProjectInfoBodyData> line1 = projectInfoBody.getLine();
                                    String sectionName1 = projectInfoBody.getSectionName();
                                    if (line1 != null && line1.size() > 0) {
                                        ProjectInfoBodyData projectInfoBodyData1 = line1.get(0);
                                        String lineId1 = projectInfoBodyData1.getLineId();
                                        String lineName1 = projectInfoBodyData1.getLineName();
                                        int lineStatus1 = projectInfoBodyData1.getLineStatus();
                                        String xianlu = projectName + " " + sectionName1 + "-" + lineName1;
                                        SPUtils.put("lineId", lineId1);
                                        TempValueUtils.setLineStatus(lineStatus1);
                                        TempValueUtils.setProjectName(projectName);
                                        TempValueUtils.setSectionLineName(sectionName1 + "-" + lineName1);
                                    }
                                }
                            }
                            continue;
                        }
                        // The saved line id is read again for each line, so a write made earlier in
                        // the loop is seen. The saved section id is read again until a line is chosen.
                        String lineId_sp = SPUtils.get("lineId", "").toString();
                        sectionId_sp = sectionId_sp.equals("") ? SPUtils.get("sectionId", "").toString() : sectionId_sp;
                        // With the jump flag, only the line whose id equals the saved line id is
                        // chosen; every other line is skipped.
                        if (!lineId_sp.equals(lineId)) {
                            continue;
                        }
                        lineName = projectInfoBodyData.getLineName();
                        String xianlu = projectName + " " + sectionName + "-" + lineName;
                        TempValueUtils.setLineStatus(lineStatus);
                        TempValueUtils.setProjectName(projectName);
                        TempValueUtils.setSectionLineName(sectionName + "-" + lineName);
                    }
                    // Reached only when a line was chosen, which marks a selection so the fallback
                    // after the loop is skipped.
                    sectionId_sp = sectionId;
                }
            } else {
                // A section without lines is chosen only when its id equals the saved section id.
                if (!sectionId_sp.equals("")) {
                    if (sectionId_sp.equals(sectionId)) {
                        line = projectInfoBody.getLine();
                        sectionName = projectInfoBody.getSectionName();
                        if (line != null && line.size() > 0) {
                            ProjectInfoBodyData projectInfoBodyData1 = line.get(0);
                            lineId = projectInfoBodyData1.getLineId();
                            lineName = projectInfoBodyData1.getLineName();
                            lineStatus = projectInfoBodyData1.getLineStatus();
                            String xianlu = projectName + " " + sectionName + "-" + lineName;
                            SPUtils.put("lineId", lineId);
                            TempValueUtils.setLineStatus(lineStatus);
                            TempValueUtils.setProjectName(projectName);
                            TempValueUtils.setSectionLineName(sectionName + "-" + lineName);
                        } else {
                            SPUtils.put("lineId", "");
                            TempValueUtils.setLineStatus(-1);
                            TempValueUtils.setProjectName(projectName);
                            TempValueUtils.setSectionLineName(sectionName);
                        }

                    }
                }
            }
            // Called once per section with the same two lists, so the last call passes lists
            // holding every line of the project.
            TempValueUtils.setSwitchLines(lineNames);
            TempValueUtils.setProjectDatas(searchShowDatas);
        }
        // Fallback when no section id was saved or set during the loop: the first line of the
        // first section that has lines is chosen and both its ids saved, so sections A (a1) and B
        // (b1) give a1. A project with no lines at all leaves everything unchanged.
        if (sectionId_sp.equals("") ) {
            if (searchShowDatas.size() > 0){
                SearchProjectShowData searchShowData = searchShowDatas.get(0);
                String sectionName_out = searchShowData.getSectionName();
                String sectionId_out = searchShowData.getSectionId();
                String lineName_out = searchShowData.getLineName();
                String lineId_out = searchShowData.getLineId();
                SPUtils.put("lineId", lineId_out);
                SPUtils.put("sectionId", sectionId_out);
                TempValueUtils.setLineStatus(searchShowData.getLineStatus());
                TempValueUtils.setProjectName(projectName);
                TempValueUtils.setSectionLineName(sectionName_out + "-" + lineName_out);
            }
        }

    }

}
