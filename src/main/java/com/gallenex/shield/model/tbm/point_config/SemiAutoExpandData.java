/*
 * Package-private holder of four CommonConfigA values; every accessor touches exactly one field,
 * and none share state.
 */
package com.gallenex.shield.model.tbm.point_config;

class SemiAutoExpandData {

    private CommonConfigA 半自动1路膨胀率;
    private CommonConfigA 半自动2路膨胀率;
    private CommonConfigA 半自动3路膨胀率;
    private CommonConfigA 半自动4路膨胀率;

    /**
     * A getter yields null until its setter runs, and setters keep their argument as is, so
     * passing null clears a field back to its initial state.
     */
    public CommonConfigA get半自动1路膨胀率() {
        return 半自动1路膨胀率;
    }

    public void set半自动1路膨胀率(CommonConfigA 半自动1路膨胀率) {
        this.半自动1路膨胀率 = 半自动1路膨胀率;
    }

    public CommonConfigA get半自动2路膨胀率() {
        return 半自动2路膨胀率;
    }

    public void set半自动2路膨胀率(CommonConfigA 半自动2路膨胀率) {
        this.半自动2路膨胀率 = 半自动2路膨胀率;
    }

    public CommonConfigA get半自动3路膨胀率() {
        return 半自动3路膨胀率;
    }

    public void set半自动3路膨胀率(CommonConfigA 半自动3路膨胀率) {
        this.半自动3路膨胀率 = 半自动3路膨胀率;
    }

    public CommonConfigA get半自动4路膨胀率() {
        return 半自动4路膨胀率;
    }

    public void set半自动4路膨胀率(CommonConfigA 半自动4路膨胀率) {
        this.半自动4路膨胀率 = 半自动4路膨胀率;
    }
}
