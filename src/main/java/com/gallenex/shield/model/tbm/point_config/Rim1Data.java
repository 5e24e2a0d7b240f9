/*
 * Package-private holder of six values split evenly between two types, three CommonConfigB and
 * three CommonConfigA, each with its own getter and setter.
 */
package com.gallenex.shield.model.tbm.point_config;

class Rim1Data {

    /**
     * Each accessor pair is typed to match its field, so a CommonConfigA cannot be passed where a
     * CommonConfigB slot is expected, or the reverse. Changing a field's type means changing both
     * of its accessors.
     */
    private CommonConfigB 推进压力;
    private CommonConfigB 推进速度;
    private CommonConfigA 俯仰角;
    private CommonConfigB 总推进力;
    private CommonConfigA 贯入度;
    private CommonConfigA 滚动角;

    public CommonConfigB get推进压力() {
        return 推进压力;
    }

    public void set推进压力(CommonConfigB 推进压力) {
        this.推进压力 = 推进压力;
    }

    public CommonConfigB get推进速度() {
        return 推进速度;
    }

    public void set推进速度(CommonConfigB 推进速度) {
        this.推进速度 = 推进速度;
    }

    public CommonConfigA get俯仰角() {
        return 俯仰角;
    }

    public void set俯仰角(CommonConfigA 俯仰角) {
        this.俯仰角 = 俯仰角;
    }

    public CommonConfigB get总推进力() {
        return 总推进力;
    }

    public void set总推进力(CommonConfigB 总推进力) {
        this.总推进力 = 总推进力;
    }

    public CommonConfigA get贯入度() {
        return 贯入度;
    }

    public void set贯入度(CommonConfigA 贯入度) {
        this.贯入度 = 贯入度;
    }

    public CommonConfigA get滚动角() {
        return 滚动角;
    }

    public void set滚动角(CommonConfigA 滚动角) {
        this.滚动角 = 滚动角;
    }

}
