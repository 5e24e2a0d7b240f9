/*
 * Groups six CommonConfigA fields behind plain accessors, one for each position word in the
 * identifiers: 正左, 左下, 左上, 正右, 右下 and 右上, all with 前部.
 */
package com.gallenex.shield.model.tbm.point_config;

/**
 * Package-private and paired with BackData inside GreaseSysData; the two classes hold the same six
 * positions, so each position can be read from both for the same GreaseSysData, and each field
 * stays null until set.
 */
class FrontData {
    private CommonConfigA 盾尾密封前部正左压力;
    private CommonConfigA 盾尾密封前部左下压力;
    private CommonConfigA 盾尾密封前部左上压力;
    private CommonConfigA 盾尾密封前部正右压力;
    private CommonConfigA 盾尾密封前部右下压力;
    private CommonConfigA 盾尾密封前部右上压力;

    public CommonConfigA get盾尾密封前部正左压力() {
        return 盾尾密封前部正左压力;
    }

    public void set盾尾密封前部正左压力(CommonConfigA 盾尾密封前部正左压力) {
        this.盾尾密封前部正左压力 = 盾尾密封前部正左压力;
    }

    public CommonConfigA get盾尾密封前部左下压力() {
        return 盾尾密封前部左下压力;
    }

    public void set盾尾密封前部左下压力(CommonConfigA 盾尾密封前部左下压力) {
        this.盾尾密封前部左下压力 = 盾尾密封前部左下压力;
    }

    public CommonConfigA get盾尾密封前部左上压力() {
        return 盾尾密封前部左上压力;
    }

    public void set盾尾密封前部左上压力(CommonConfigA 盾尾密封前部左上压力) {
        this.盾尾密封前部左上压力 = 盾尾密封前部左上压力;
    }

    public CommonConfigA get盾尾密封前部正右压力() {
        return 盾尾密封前部正右压力;
    }

    public void set盾尾密封前部正右压力(CommonConfigA 盾尾密封前部正右压力) {
        this.盾尾密封前部正右压力 = 盾尾密封前部正右压力;
    }

    public CommonConfigA get盾尾密封前部右下压力() {
        return 盾尾密封前部右下压力;
    }

    public void set盾尾密封前部右下压力(CommonConfigA 盾尾密封前部右下压力) {
        this.盾尾密封前部右下压力 = 盾尾密封前部右下压力;
    }

    public CommonConfigA get盾尾密封前部右上压力() {
        return 盾尾密封前部右上压力;
    }

    public void set盾尾密封前部右上压力(CommonConfigA 盾尾密封前部右上压力) {
        this.盾尾密封前部右上压力 = 盾尾密封前部右上压力;
    }
}
