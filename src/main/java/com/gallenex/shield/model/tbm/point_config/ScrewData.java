/*
 * Package-private holder of four CommonConfigA values with independent getter and setter pairs, no
 * defaults and no validation.
 */
package com.gallenex.shield.model.tbm.point_config;

class ScrewData {

    private CommonConfigA 螺机前部压力;
    private CommonConfigA 螺机上闸门;
    private CommonConfigA 螺机后部压力;
    private CommonConfigA 螺机下闸门;

    /**
     * Getters return the stored reference, not a copy, and return null for any field whose setter
     * has not yet run.
     */
    public CommonConfigA get螺机前部压力() {
        return 螺机前部压力;
    }

    public void set螺机前部压力(CommonConfigA 螺机前部压力) {
        this.螺机前部压力 = 螺机前部压力;
    }

    public CommonConfigA get螺机上闸门() {
        return 螺机上闸门;
    }

    public void set螺机上闸门(CommonConfigA 螺机上闸门) {
        this.螺机上闸门 = 螺机上闸门;
    }

    public CommonConfigA get螺机后部压力() {
        return 螺机后部压力;
    }

    public void set螺机后部压力(CommonConfigA 螺机后部压力) {
        this.螺机后部压力 = 螺机后部压力;
    }

    public CommonConfigA get螺机下闸门() {
        return 螺机下闸门;
    }

    public void set螺机下闸门(CommonConfigA 螺机下闸门) {
        this.螺机下闸门 = 螺机下闸门;
    }
}
