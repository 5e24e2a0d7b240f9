/*
 * Holds one detailed quality record with identifiers for project, section and line, a ring number,
 * four double measures, a position, and image and description strings before and after. It also
 * carries report details, a remark, and int quality and status values. All fields are mutable
 * through plain accessors and none are validated.
 */
package com.gallenex.shield.model.quality;

public class ContentData {

    /**
     * The identifiers are kept as strings with no format check, and they stay null until set.
     */
    private String id;
    private String project_id;
    private String section_id;
    private String line_id;
    /**
     * rings_no, k_position, quality and status are primitive int. An unset field reads 0, just
     * like a real 0, so code cannot tell whether a value was supplied.
     */
    private int rings_no;
    /**
     * The four measures are doubles. A sum such as 1.1 + 2.2 yields 3.3000000000000003, so round
     * before display and avoid exact == comparisons.
     */
    private double horizontal_deviation;
    private double vertical_deviation;
    private double tube_dislocation;
    private double ring_dislocation;
    private int k_position;
    /**
     * The before and after fields come in pairs of an image string and a description string. Each
     * is set independently and stays null until set.
     */
    private String image_fix_before;
    private String desc_fix_before;

    /**
     * report_date is plain text with no parsing, so date ordering or arithmetic needs the caller
     * to parse it. String order matches date order only for fixed-width, year-first formats.
     */
    private String report_date;
    private String report_user;

    /**
     * report_user and report_user_name are separate strings, and setting one does not fill in the
     * other.
     */
    private String report_user_name;
    private String remark;
    /**
     * quality and status have no enum or range check, so any int, including negatives, is
     * accepted.
     */
    private int quality;
    private int status;
    private String image_fix_after;
    private String desc_fix_after;

    /**
     * The accessors keep the underscored field names, for example getRings_no, so bean-based
     * mappers see properties named exactly like the fields.
     */
    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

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

    public int getRings_no() {
        return rings_no;
    }

    public void setRings_no(int rings_no) {
        this.rings_no = rings_no;
    }

    public double getHorizontal_deviation() {
        return horizontal_deviation;
    }

    public void setHorizontal_deviation(double horizontal_deviation) {
        this.horizontal_deviation = horizontal_deviation;
    }

    public double getVertical_deviation() {
        return vertical_deviation;
    }

    public void setVertical_deviation(double vertical_deviation) {
        this.vertical_deviation = vertical_deviation;
    }

    public double getTube_dislocation() {
        return tube_dislocation;
    }

    public void setTube_dislocation(double tube_dislocation) {
        this.tube_dislocation = tube_dislocation;
    }

    public double getRing_dislocation() {
        return ring_dislocation;
    }

    public void setRing_dislocation(double ring_dislocation) {
        this.ring_dislocation = ring_dislocation;
    }

    public int getK_position() {
        return k_position;
    }

    public void setK_position(int k_position) {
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

    public String getReport_date() {
        return report_date;
    }

    public void setReport_date(String report_date) {
        this.report_date = report_date;
    }

    public String getReport_user() {
        return report_user;
    }

    public void setReport_user(String report_user) {
        this.report_user = report_user;
    }

    public String getReport_user_name() {
        return report_user_name;
    }

    public void setReport_user_name(String report_user_name) {
        this.report_user_name = report_user_name;
    }

    public String getRemark() {
        return remark;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }

    public int getQuality() {
        return quality;
    }

    public void setQuality(int quality) {
        this.quality = quality;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public String getImage_fix_after() {
        return image_fix_after;
    }

    public void setImage_fix_after(String image_fix_after) {
        this.image_fix_after = image_fix_after;
    }

    public String getDesc_fix_after() {
        return desc_fix_after;
    }

    public void setDesc_fix_after(String desc_fix_after) {
        this.desc_fix_after = desc_fix_after;
    }
}
