/*
 * Package-private holder of six values: one CommonConfigA field followed by five CommonConfigB
 * fields, each read and written only through its own getter and setter.
 */
package com.gallenex.shield.model.tbm.point_config;

class Rim2Data {

    /**
     * Only this first field uses CommonConfigA; the rest use CommonConfigB. The setters enforce
     * that split at compile time, since each takes its field's exact type.
     */
    private CommonConfigA 刀盘监测超挖量;
    private CommonConfigB 刀盘扭矩;
    private CommonConfigB 刀盘喷水总累计量;
    private CommonConfigB 刀盘马达进水压力;
    private CommonConfigB 刀盘转速;
    private CommonConfigB 刀盘功率;

    public CommonConfigA get刀盘监测超挖量() {
        return 刀盘监测超挖量;
    }

    public void set刀盘监测超挖量(CommonConfigA 刀盘监测超挖量) {
        this.刀盘监测超挖量 = 刀盘监测超挖量;
    }

    public CommonConfigB get刀盘扭矩() {
        return 刀盘扭矩;
    }

    public void set刀盘扭矩(CommonConfigB 刀盘扭矩) {
        this.刀盘扭矩 = 刀盘扭矩;
    }

    public CommonConfigB get刀盘喷水总累计量() {
        return 刀盘喷水总累计量;
    }

    public void set刀盘喷水总累计量(CommonConfigB 刀盘喷水总累计量) {
        this.刀盘喷水总累计量 = 刀盘喷水总累计量;
    }

    public CommonConfigB get刀盘马达进水压力() {
        return 刀盘马达进水压力;
    }

    public void set刀盘马达进水压力(CommonConfigB 刀盘马达进水压力) {
        this.刀盘马达进水压力 = 刀盘马达进水压力;
    }

    public CommonConfigB get刀盘转速() {
        return 刀盘转速;
    }

    public void set刀盘转速(CommonConfigB 刀盘转速) {
        this.刀盘转速 = 刀盘转速;
    }

    public CommonConfigB get刀盘功率() {
        return 刀盘功率;
    }

    public void set刀盘功率(CommonConfigB 刀盘功率) {
        this.刀盘功率 = 刀盘功率;
    }
}
