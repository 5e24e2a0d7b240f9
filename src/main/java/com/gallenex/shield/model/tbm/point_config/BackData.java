/*
 * Groups six CommonConfigA fields behind plain accessors, one for each position word in the
 * identifiers: 正左, 左下, 左上, 正右, 右下 and 右上.
 */
package com.gallenex.shield.model.tbm.point_config;

/**
 * Mirrors FrontData field for field, with 后部 in each identifier where FrontData has 前部, and
 * GreaseSysData holds one of each; a field added here without its match in FrontData leaves the
 * two sides uneven.
 */
class BackData {
    private CommonConfigA 盾尾密封后部正左压力;
    private CommonConfigA 盾尾密封后部左下压力;
    private CommonConfigA 盾尾密封后部左上压力;
    private CommonConfigA 盾尾密封后部正右压力;
    private CommonConfigA 盾尾密封后部右下压力;
    private CommonConfigA 盾尾密封后部右上压力;

    public CommonConfigA get盾尾密封后部正左压力() {
        return 盾尾密封后部正左压力;
    }

    public void set盾尾密封后部正左压力(CommonConfigA 盾尾密封后部正左压力) {
        this.盾尾密封后部正左压力 = 盾尾密封后部正左压力;
    }

    public CommonConfigA get盾尾密封后部左下压力() {
        return 盾尾密封后部左下压力;
    }

    public void set盾尾密封后部左下压力(CommonConfigA 盾尾密封后部左下压力) {
        this.盾尾密封后部左下压力 = 盾尾密封后部左下压力;
    }

    public CommonConfigA get盾尾密封后部左上压力() {
        return 盾尾密封后部左上压力;
    }

    public void set盾尾密封后部左上压力(CommonConfigA 盾尾密封后部左上压力) {
        this.盾尾密封后部左上压力 = 盾尾密封后部左上压力;
    }

    public CommonConfigA get盾尾密封后部正右压力() {
        return 盾尾密封后部正右压力;
    }

    public void set盾尾密封后部正右压力(CommonConfigA 盾尾密封后部正右压力) {
        this.盾尾密封后部正右压力 = 盾尾密封后部正右压力;
    }

    public CommonConfigA get盾尾密封后部右下压力() {
        return 盾尾密封后部右下压力;
    }

    public void set盾尾密封后部右下压力(CommonConfigA 盾尾密封后部右下压力) {
        this.盾尾密封后部右下压力 = 盾尾密封后部右下压力;
    }

    public CommonConfigA get盾尾密封后部右上压力() {
        return 盾尾密封后部右上压力;
    }

    public void set盾尾密封后部右上压力(CommonConfigA 盾尾密封后部右上压力) {
        this.盾尾密封后部右上压力 = 盾尾密封后部右上压力;
    }
}
