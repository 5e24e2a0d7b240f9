/*
 * Package-private holder of two CommonConfigA values, shaped like LeftData. Each field is
 * independent, starts null and is returned by reference.
 */
package com.gallenex.shield.model.tbm.point_config;

class RightData {

    private CommonConfigA 注浆右上A液当前环累计量;
    private CommonConfigA 注浆右下A液当前环累计量;

    public CommonConfigA get注浆右上A液当前环累计量() {
        return 注浆右上A液当前环累计量;
    }

    public void set注浆右上A液当前环累计量(CommonConfigA 注浆右上A液当前环累计量) {
        this.注浆右上A液当前环累计量 = 注浆右上A液当前环累计量;
    }

    public CommonConfigA get注浆右下A液当前环累计量() {
        return 注浆右下A液当前环累计量;
    }

    public void set注浆右下A液当前环累计量(CommonConfigA 注浆右下A液当前环累计量) {
        this.注浆右下A液当前环累计量 = 注浆右下A液当前环累计量;
    }
}
