/*
 * Package-private holder of four CommonConfigB values, one per field, each with a plain getter and
 * setter.
 */
package com.gallenex.shield.model.tbm.point_config;

class SealPressureData {

    private CommonConfigB EP2内密封压力;
    private CommonConfigB EP2外密封压力;
    private CommonConfigB HBW内密封压力;
    private CommonConfigB HBW外密封压力;

    /**
     * Accessors appear in a different order from the declarations, which has no effect since each
     * pair reads or writes only its own field.
     */
    public CommonConfigB getHBW内密封压力() {
        return HBW内密封压力;
    }

    public void setHBW内密封压力(CommonConfigB HBW内密封压力) {
        this.HBW内密封压力 = HBW内密封压力;
    }

    public CommonConfigB getHBW外密封压力() {
        return HBW外密封压力;
    }

    public void setHBW外密封压力(CommonConfigB HBW外密封压力) {
        this.HBW外密封压力 = HBW外密封压力;
    }

    public CommonConfigB getEP2外密封压力() {
        return EP2外密封压力;
    }

    public void setEP2外密封压力(CommonConfigB EP2外密封压力) {
        this.EP2外密封压力 = EP2外密封压力;
    }

    public CommonConfigB getEP2内密封压力() {
        return EP2内密封压力;
    }

    public void setEP2内密封压力(CommonConfigB EP2内密封压力) {
        this.EP2内密封压力 = EP2内密封压力;
    }
}
