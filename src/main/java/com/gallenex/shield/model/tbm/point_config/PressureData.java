/*
 * Package-private holder of four CommonConfigA values, each with its own getter and setter and no
 * link between them.
 */
package com.gallenex.shield.model.tbm.point_config;

class PressureData {

    private CommonConfigA 一路泡沫压力;
    private CommonConfigA 二路泡沫压力量;
    private CommonConfigA 三路泡沫压力;
    private CommonConfigA 四路泡沫压力;

    /**
     * Every getter returns null until its setter has been called, and every setter stores its
     * argument as given, null included.
     */
    public CommonConfigA get一路泡沫压力() {
        return 一路泡沫压力;
    }

    public void set一路泡沫压力(CommonConfigA 一路泡沫压力) {
        this.一路泡沫压力 = 一路泡沫压力;
    }

    public CommonConfigA get二路泡沫压力量() {
        return 二路泡沫压力量;
    }

    public void set二路泡沫压力量(CommonConfigA 二路泡沫压力量) {
        this.二路泡沫压力量 = 二路泡沫压力量;
    }

    public CommonConfigA get三路泡沫压力() {
        return 三路泡沫压力;
    }

    public void set三路泡沫压力(CommonConfigA 三路泡沫压力) {
        this.三路泡沫压力 = 三路泡沫压力;
    }

    public CommonConfigA get四路泡沫压力() {
        return 四路泡沫压力;
    }

    public void set四路泡沫压力(CommonConfigA 四路泡沫压力) {
        this.四路泡沫压力 = 四路泡沫压力;
    }
}
