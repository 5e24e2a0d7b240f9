/*
 * Holds one quality record for a tunnel ring as plain strings: section, line and ring number,
 * horizontal and vertical deviation, tube and ring dislocation, appearance problem, k block
 * position, the before-repair image and description, reporter, remark, status and a quality value.
 * Each field has a getter and setter that read or assign it directly, with no checks, conversion
 * or defaults, so every unset field reads back as null. No call order is required; an instance is
 * filled through setters and read through getters.
 */
package com.gallenex.shield.model.respond;

public class QualityRespondData {
    //    sectionId（区间id）
//            lineId（线路id）
//            ringsNo（环号）
//            horizontalDeviation（水平偏差）
//            verticalDeviation（垂直偏差）
//            tubeDislocation（管片错台）
//            ringDislocation（环面错台）
//            tubeDescType（管片外观质量问题描述）
//            kPosition（k块位置）
//            imageFixBefore（管片外观修复记录before图片）
//            descFixBefore（管片外观修复记录before描述）
//            reportUser（报告人）
//            remark（备注）
//            status（状态）
    private String project_id;
    /**
     * The fields from here to status follow the list above in the same order, written in
     * snake_case rather than its camelCase names; project_id, just above, has no entry in that
     * list.
     */
    private String section_id;
    private String line_id;
    private String rings_no;
    /**
     * Deviation and dislocation values are stored as text, not numbers, so any parsing, unit or
     * sign handling is left to whoever reads them.
     */
    private String horizontal_deviation;
    private String vertical_deviation;
    private String tube_dislocation;
    private String ring_dislocation;
    private String tube_desc_type;
    private String k_position;
    /**
     * image_fix_before keeps whatever string the setter received; the class neither loads nor
     * checks an image.
     */
    private String image_fix_before;
    private String desc_fix_before;
    private String report_user;
    private String remark;
    private String status;

    /**
     * quality stands apart from the listed fields and, like them, is assigned only through its
     * setter.
     */
    private String quality;

    /**
     * Each accessor pair below is a direct read or write of one field, so null or an empty string
     * is stored exactly as given.
     */
    public String getProject_id() {
        return project_id;
    }

    public void setProject_id(String project_id) {
        this.project_id = project_id;
    }

    public String getSection_id() {
        return section_id;
    }

    public void setSection_id(String section_id) {
        this.section_id = section_id;
    }

    public String getLine_id() {
        return line_id;
    }

    public void setLine_id(String line_id) {
        this.line_id = line_id;
    }

    public String getRings_no() {
        return rings_no;
    }

    public void setRings_no(String rings_no) {
        this.rings_no = rings_no;
    }

    public String getHorizontal_deviation() {
        return horizontal_deviation;
    }

    public void setHorizontal_deviation(String horizontal_deviation) {
        this.horizontal_deviation = horizontal_deviation;
    }

    public String getVertical_deviation() {
        return vertical_deviation;
    }

    public void setVertical_deviation(String vertical_deviation) {
        this.vertical_deviation = vertical_deviation;
    }

    public String getTube_dislocation() {
        return tube_dislocation;
    }

    public void setTube_dislocation(String tube_dislocation) {
        this.tube_dislocation = tube_dislocation;
    }

    public String getRing_dislocation() {
        return ring_dislocation;
    }

    public void setRing_dislocation(String ring_dislocation) {
        this.ring_dislocation = ring_dislocation;
    }

    public String getTube_desc_type() {
        return tube_desc_type;
    }

    public void setTube_desc_type(String tube_desc_type) {
        this.tube_desc_type = tube_desc_type;
    }

    public String getK_position() {
        return k_position;
    }

    public void setK_position(String k_position) {
        this.k_position = k_position;
    }

    public String getImage_fix_before() {
        return image_fix_before;
    }

    public void setImage_fix_before(String image_fix_before) {
        this.image_fix_before = image_fix_before;
    }

    public String getDesc_fix_before() {
        return desc_fix_before;
    }

    public void setDesc_fix_before(String desc_fix_before) {
        this.desc_fix_before = desc_fix_before;
    }

    public String getReport_user() {
        return report_user;
    }

    public void setReport_user(String report_user) {
        this.report_user = report_user;
    }

    public String getRemark() {
        return remark;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public String getQuality() {
        return quality;
    }

    public void setQuality(String quality) {
        this.quality = quality;
    }
}
