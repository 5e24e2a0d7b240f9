/*
 * Groups four CommonConfigC fields whose identifiers differ only in their leading numeral 一, 二, 三
 * or 四, each behind a plain getter and setter.
 */
package com.gallenex.shield.model.tbm.point_config;

/**
 * Package-private, so its type can be named only from within point_config, though
 * FoamSysData.getAir is public.
 */
class AirData {
    private CommonConfigC 一路泡沫气体流量实测值;
    private CommonConfigC 三路泡沫气体流量实测值;
    private CommonConfigC 二路泡沫气体流量实测值;
    private CommonConfigC 四路泡沫气体流量实测值;

    public CommonConfigC get二路泡沫气体流量实测值() {
        return 二路泡沫气体流量实测值;
    }

    public void set二路泡沫气体流量实测值(CommonConfigC 二路泡沫气体流量实测值) {
        this.二路泡沫气体流量实测值 = 二路泡沫气体流量实测值;
    }

    public CommonConfigC get一路泡沫气体流量实测值() {
        return 一路泡沫气体流量实测值;
    }

    public void set一路泡沫气体流量实测值(CommonConfigC 一路泡沫气体流量实测值) {
        this.一路泡沫气体流量实测值 = 一路泡沫气体流量实测值;
    }

    public CommonConfigC get四路泡沫气体流量实测值() {
        return 四路泡沫气体流量实测值;
    }

    public void set四路泡沫气体流量实测值(CommonConfigC 四路泡沫气体流量实测值) {
        this.四路泡沫气体流量实测值 = 四路泡沫气体流量实测值;
    }

    public CommonConfigC get三路泡沫气体流量实测值() {
        return 三路泡沫气体流量实测值;
    }

    public void set三路泡沫气体流量实测值(CommonConfigC 三路泡沫气体流量实测值) {
        this.三路泡沫气体流量实测值 = 三路泡沫气体流量实测值;
    }
}
