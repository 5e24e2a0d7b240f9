/*
 * Holds the three CommonConfigA fields of CapacityAData with B in place of A in each identifier,
 * behind plain accessors.
 */
package com.gallenex.shield.model.tbm.point_config;

class CapacityBData {
    private CommonConfigA B液流量;
    private CommonConfigA 注浆B液总累计量;
    private CommonConfigA 注浆B液当前环累计量;

    public CommonConfigA get注浆B液当前环累计量() {
        return 注浆B液当前环累计量;
    }

    public void set注浆B液当前环累计量(CommonConfigA 注浆B液当前环累计量) {
        this.注浆B液当前环累计量 = 注浆B液当前环累计量;
    }

    public CommonConfigA get注浆B液总累计量() {
        return 注浆B液总累计量;
    }

    public void set注浆B液总累计量(CommonConfigA 注浆B液总累计量) {

        this.注浆B液总累计量 = 注浆B液总累计量;

    }

    public CommonConfigA getB液流量() {
        return B液流量;
    }

    /**
     * The parameter b液流量 differs in case from the field B液流量, so this unqualified assignment sets
     * the field.
     */
    public void setB液流量(CommonConfigA b液流量) {
        B液流量 = b液流量;
    }
}
