/*
 * Package-private holder of five CommonConfigA values. Every slot is independent and stays null
 * until it is set.
 */
package com.gallenex.shield.model.tbm.point_config;

class KnifeRegionsData {

    private CommonConfigA 右下土仓压力;
    private CommonConfigA 右中土仓压力;
    private CommonConfigA 左下土仓压力;
    private CommonConfigA 左上土仓压力;
    private CommonConfigA 左中土仓压力;

    /**
     * Accessors are listed in a different order from the field declarations. The order has no
     * effect, since each pair touches only its own field and nothing else.
     */
    public CommonConfigA get左下土仓压力() {
        return 左下土仓压力;
    }

    public void set左下土仓压力(CommonConfigA 左下土仓压力) {
        this.左下土仓压力 = 左下土仓压力;
    }

    public CommonConfigA get左上土仓压力() {
        return 左上土仓压力;
    }

    public void set左上土仓压力(CommonConfigA 左上土仓压力) {
        this.左上土仓压力 = 左上土仓压力;
    }

    public CommonConfigA get左中土仓压力() {
        return 左中土仓压力;
    }

    public void set左中土仓压力(CommonConfigA 左中土仓压力) {
        this.左中土仓压力 = 左中土仓压力;
    }

    public CommonConfigA get右下土仓压力() {
        return 右下土仓压力;
    }

    public void set右下土仓压力(CommonConfigA 右下土仓压力) {
        this.右下土仓压力 = 右下土仓压力;
    }

    public CommonConfigA get右中土仓压力() {
        return 右中土仓压力;
    }

    public void set右中土仓压力(CommonConfigA 右中土仓压力) {
        this.右中土仓压力 = 右中土仓压力;
    }
}
