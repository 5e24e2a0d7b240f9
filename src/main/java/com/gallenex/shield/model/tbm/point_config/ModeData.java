/*
 * Package-private holder of two CommonConfigA values with one plain getter and setter each.
 * Nothing links the two fields, and both start null.
 */
package com.gallenex.shield.model.tbm.point_config;

class ModeData {

    private CommonConfigA 双液注浆模式指示灯;
    private CommonConfigA 单液注浆模式指示灯;

    public CommonConfigA get双液注浆模式指示灯() {
        return 双液注浆模式指示灯;
    }

    public void set双液注浆模式指示灯(CommonConfigA 双液注浆模式指示灯) {
        this.双液注浆模式指示灯 = 双液注浆模式指示灯;
    }

    public CommonConfigA get单液注浆模式指示灯() {
        return 单液注浆模式指示灯;
    }

    public void set单液注浆模式指示灯(CommonConfigA 单液注浆模式指示灯) {
        this.单液注浆模式指示灯 = 单液注浆模式指示灯;
    }
}
