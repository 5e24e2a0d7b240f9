/*
 * Groups four CommonConfigA fields, one 注浆压力 for each of the positions 左上, 右上, 左下 and 右下, behind
 * plain accessors.
 */
package com.gallenex.shield.model.tbm.point_config;

/**
 * These four names and types match four of CircleData's nine fields, but each class keeps its own
 * references, so setting one here leaves CircleData unchanged.
 */
class GroutData {
    private CommonConfigA 左上注浆压力;
    private CommonConfigA 右上注浆压力;
    private CommonConfigA 左下注浆压力;
    private CommonConfigA 右下注浆压力;

    public CommonConfigA get右上注浆压力() {
        return 右上注浆压力;
    }

    public void set右上注浆压力(CommonConfigA 右上注浆压力) {
        this.右上注浆压力 = 右上注浆压力;
    }

    public CommonConfigA get左下注浆压力() {
        return 左下注浆压力;
    }

    public void set左下注浆压力(CommonConfigA 左下注浆压力) {
        this.左下注浆压力 = 左下注浆压力;
    }

    public CommonConfigA get右下注浆压力() {
        return 右下注浆压力;
    }

    public void set右下注浆压力(CommonConfigA 右下注浆压力) {
        this.右下注浆压力 = 右下注浆压力;
    }

    public CommonConfigA get左上注浆压力() {
        return 左上注浆压力;
    }

    public void set左上注浆压力(CommonConfigA 左上注浆压力) {
        this.左上注浆压力 = 左上注浆压力;
    }
}
