/*
 * Groups three CommonConfigA fields behind plain accessors; its field 注浆A液总累计量 also appears with
 * the same type in CircleData, and nothing here links the two copies.
 */
package com.gallenex.shield.model.tbm.point_config;

class CapacityAData {
    private CommonConfigA A液流量;
    private CommonConfigA 注浆A液总累计量;
    private CommonConfigA 注浆A液当前环累计量;

    public CommonConfigA get注浆A液当前环累计量() {
        return 注浆A液当前环累计量;
    }

    public void set注浆A液当前环累计量(CommonConfigA 注浆A液当前环累计量) {
        this.注浆A液当前环累计量 = 注浆A液当前环累计量;
    }

    public CommonConfigA get注浆A液总累计量() {
        return 注浆A液总累计量;
    }

    public void set注浆A液总累计量(CommonConfigA 注浆A液总累计量) {
        this.注浆A液总累计量 = 注浆A液总累计量;
    }

    public CommonConfigA getA液流量() {
        return A液流量;
    }

    public void setA液流量(CommonConfigA a液流量) {
        this.A液流量 = a液流量;
    }
}
