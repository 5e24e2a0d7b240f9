/*
 * Package-private holder of four CommonConfigA values whose getter and setter pairs each touch a
 * single field and share no other state.
 */
package com.gallenex.shield.model.tbm.point_config;

class KnifeCylindersData {

    private CommonConfigA 铰接右下压力;
    private CommonConfigA 铰接右上压力;
    private CommonConfigA 铰接左上压力;
    private CommonConfigA 铰接左下压力;

    /**
     * Each getter hands back the stored reference, not a copy, and gives null for any field whose
     * setter was never called.
     */
    public CommonConfigA get铰接右下压力() {
        return 铰接右下压力;
    }

    public void set铰接右下压力(CommonConfigA 铰接右下压力) {
        this.铰接右下压力 = 铰接右下压力;
    }

    public CommonConfigA get铰接右上压力() {
        return 铰接右上压力;
    }

    public void set铰接右上压力(CommonConfigA 铰接右上压力) {
        this.铰接右上压力 = 铰接右上压力;
    }

    public CommonConfigA get铰接左上压力() {
        return 铰接左上压力;
    }

    public void set铰接左上压力(CommonConfigA 铰接左上压力) {
        this.铰接左上压力 = 铰接左上压力;
    }

    public CommonConfigA get铰接左下压力() {
        return 铰接左下压力;
    }

    public void set铰接左下压力(CommonConfigA 铰接左下压力) {
        this.铰接左下压力 = 铰接左下压力;
    }
}
