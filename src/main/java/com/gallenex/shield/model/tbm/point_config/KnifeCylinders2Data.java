/*
 * Package-private holder of four CommonConfigA values, one per field, each read and written only
 * through its own getter and setter pair.
 */
package com.gallenex.shield.model.tbm.point_config;

class KnifeCylinders2Data {

    private CommonConfigA 左上铰接位移;
    private CommonConfigA 右上铰接位移;
    private CommonConfigA 右下铰接位移;
    private CommonConfigA 左下铰接位移;

    /**
     * Returns null until the matching setter runs; setters store whatever they are given,
     * including null, without checks.
     */
    public CommonConfigA get左上铰接位移() {
        return 左上铰接位移;
    }

    public void set左上铰接位移(CommonConfigA 左上铰接位移) {
        this.左上铰接位移 = 左上铰接位移;
    }

    public CommonConfigA get右上铰接位移() {
        return 右上铰接位移;
    }

    public void set右上铰接位移(CommonConfigA 右上铰接位移) {
        this.右上铰接位移 = 右上铰接位移;
    }

    public CommonConfigA get右下铰接位移() {
        return 右下铰接位移;
    }

    public void set右下铰接位移(CommonConfigA 右下铰接位移) {
        this.右下铰接位移 = 右下铰接位移;
    }

    public CommonConfigA get左下铰接位移() {
        return 左下铰接位移;
    }

    public void set左下铰接位移(CommonConfigA 左下铰接位移) {
        this.左下铰接位移 = 左下铰接位移;
    }
}
