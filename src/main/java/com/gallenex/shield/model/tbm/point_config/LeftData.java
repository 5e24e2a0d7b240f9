/*
 * Package-private holder of two CommonConfigA values, each set and read independently. Both remain
 * null until their setters run, and getters return the stored reference.
 */
package com.gallenex.shield.model.tbm.point_config;

class LeftData {

    private CommonConfigA 注浆左上A液当前环累计量;
    private CommonConfigA 注浆左下A液当前环累计量;

    public CommonConfigA get注浆左上A液当前环累计量() {
        return 注浆左上A液当前环累计量;
    }

    public void set注浆左上A液当前环累计量(CommonConfigA 注浆左上A液当前环累计量) {
        this.注浆左上A液当前环累计量 = 注浆左上A液当前环累计量;
    }

    public CommonConfigA get注浆左下A液当前环累计量() {
        return 注浆左下A液当前环累计量;
    }

    public void set注浆左下A液当前环累计量(CommonConfigA 注浆左下A液当前环累计量) {
        this.注浆左下A液当前环累计量 = 注浆左下A液当前环累计量;
    }
}
