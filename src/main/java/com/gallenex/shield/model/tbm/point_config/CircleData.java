/*
 * Groups nine CommonConfigA fields behind plain accessors: four 注浆压力 values and four 注浆启动指示灯
 * values, one of each for the positions 左上, 右上, 左下 and 右下, plus 注浆A液总累计量.
 */
package com.gallenex.shield.model.tbm.point_config;

/**
 * Its four 注浆压力 fields share names and type with those in GroutData, and its 注浆A液总累计量 matches
 * CapacityAData's field; each class holds its own reference, so setting a field in one leaves the
 * same-named field in the other unchanged.
 */
class CircleData {
    private CommonConfigA 左上注浆压力;
    private CommonConfigA 右上注浆压力;
    private CommonConfigA 右上注浆启动指示灯;
    private CommonConfigA 左下注浆压力;
    private CommonConfigA 右下注浆压力;
    private CommonConfigA 右下注浆启动指示灯;
    private CommonConfigA 左上注浆启动指示灯;
    private CommonConfigA 左下注浆启动指示灯;
    /**
     * 注浆A液总累计量 is the only field here without a left or right position in its identifier.
     */
    private CommonConfigA 注浆A液总累计量;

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

    public CommonConfigA get左上注浆启动指示灯() {
        return 左上注浆启动指示灯;
    }

    public void set左上注浆启动指示灯(CommonConfigA 左上注浆启动指示灯) {
        this.左上注浆启动指示灯 = 左上注浆启动指示灯;
    }

    public CommonConfigA get右下注浆启动指示灯() {
        return 右下注浆启动指示灯;
    }

    public void set右下注浆启动指示灯(CommonConfigA 右下注浆启动指示灯) {
        this.右下注浆启动指示灯 = 右下注浆启动指示灯;
    }

    public CommonConfigA get注浆A液总累计量() {
        return 注浆A液总累计量;
    }

    public void set注浆A液总累计量(CommonConfigA 注浆A液总累计量) {
        this.注浆A液总累计量 = 注浆A液总累计量;
    }

    public CommonConfigA get左下注浆启动指示灯() {
        return 左下注浆启动指示灯;
    }

    public void set左下注浆启动指示灯(CommonConfigA 左下注浆启动指示灯) {
        this.左下注浆启动指示灯 = 左下注浆启动指示灯;
    }

    public CommonConfigA get右上注浆启动指示灯() {
        return 右上注浆启动指示灯;
    }

    public void set右上注浆启动指示灯(CommonConfigA 右上注浆启动指示灯) {
        this.右上注浆启动指示灯 = 右上注浆启动指示灯;
    }
}
