/*
 * Package-private holder of five values, all typed CommonConfigB, unlike ScrewData, whose four
 * fields all use CommonConfigA.
 */
package com.gallenex.shield.model.tbm.point_config;

class ScrewParamsData {

    /**
     * Each field starts null. Setters store the given argument unchanged, null included, and
     * getters return it as the same reference, so two holders given one object share it.
     */
    private CommonConfigB 螺机泵压力;
    private CommonConfigB 螺机转速;
    private CommonConfigB 螺机补油压力;
    private CommonConfigB 螺机扭矩;
    private CommonConfigB 皮带机转速;

    public CommonConfigB get螺机泵压力() {
        return 螺机泵压力;
    }

    public void set螺机泵压力(CommonConfigB 螺机泵压力) {
        this.螺机泵压力 = 螺机泵压力;
    }

    public CommonConfigB get螺机转速() {
        return 螺机转速;
    }

    public void set螺机转速(CommonConfigB 螺机转速) {
        this.螺机转速 = 螺机转速;
    }

    public CommonConfigB get螺机补油压力() {
        return 螺机补油压力;
    }

    public void set螺机补油压力(CommonConfigB 螺机补油压力) {
        this.螺机补油压力 = 螺机补油压力;
    }

    public CommonConfigB get螺机扭矩() {
        return 螺机扭矩;
    }

    public void set螺机扭矩(CommonConfigB 螺机扭矩) {
        this.螺机扭矩 = 螺机扭矩;
    }

    public CommonConfigB get皮带机转速() {
        return 皮带机转速;
    }

    public void set皮带机转速(CommonConfigB 皮带机转速) {
        this.皮带机转速 = 皮带机转速;
    }
}
