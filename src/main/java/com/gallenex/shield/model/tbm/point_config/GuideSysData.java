/*
 * Holds eight CommonConfigA slots, one per field, each independent of the others. All start null
 * and are set and read one at a time, with no validation or defaults.
 */
package com.gallenex.shield.model.tbm.point_config;

public class GuideSysData {

    /**
     * Field names keep their underscores, and each accessor appends the name unchanged after get
     * or set. Renaming a field therefore means renaming both of its accessors to keep them paired.
     */
    private CommonConfigA topView_RP;
    private CommonConfigA attached_drive;

    private CommonConfigA axisView_guide;

    private CommonConfigA attached_angle;

    private CommonConfigA sideView_RP;

    private CommonConfigA axisView_RP;

    private CommonConfigA sideView_guide;

    private CommonConfigA topView_guide;

    /**
     * Every getter in this class returns the stored reference itself, not a copy, and returns null
     * until the matching setter has run.
     */
    public CommonConfigA getTopView_RP() {
        return topView_RP;
    }

    public void setTopView_RP(CommonConfigA topView_RP) {
        this.topView_RP = topView_RP;
    }

    public CommonConfigA getAttached_drive() {
        return attached_drive;
    }

    public void setAttached_drive(CommonConfigA attached_drive) {
        this.attached_drive = attached_drive;
    }

    public CommonConfigA getAxisView_guide() {
        return axisView_guide;
    }

    public void setAxisView_guide(CommonConfigA axisView_guide) {
        this.axisView_guide = axisView_guide;
    }

    public CommonConfigA getAttached_angle() {
        return attached_angle;
    }

    public void setAttached_angle(CommonConfigA attached_angle) {
        this.attached_angle = attached_angle;
    }

    public CommonConfigA getSideView_RP() {
        return sideView_RP;
    }

    public void setSideView_RP(CommonConfigA sideView_RP) {
        this.sideView_RP = sideView_RP;
    }

    public CommonConfigA getTopView_guide() {
        return topView_guide;
    }

    public void setTopView_guide(CommonConfigA topView_guide) {
        this.topView_guide = topView_guide;
    }

    public CommonConfigA getSideView_guide() {
        return sideView_guide;
    }

    public void setSideView_guide(CommonConfigA sideView_guide) {
        this.sideView_guide = sideView_guide;
    }

    public CommonConfigA getAxisView_RP() {
        return axisView_RP;
    }

    public void setAxisView_RP(CommonConfigA axisView_RP) {
        this.axisView_RP = axisView_RP;
    }
}
