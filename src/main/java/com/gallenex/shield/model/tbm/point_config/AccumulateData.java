/*
 * Groups four CommonConfigB fields behind plain accessors; being package-private, the type can be
 * named only from inside point_config.
 */
package com.gallenex.shield.model.tbm.point_config;

class AccumulateData {
    private CommonConfigB CH4含量;
    private CommonConfigB H2S含量;
    private CommonConfigB O2含量;
    private CommonConfigB 一号注浆累积量;

    public CommonConfigB getH2S含量() {
        return H2S含量;
    }

    /**
     * The parameter is spelled h2S含量, so the bare H2S含量 is the field; naming the parameter exactly
     * like the field would make this a self-assignment, and setO2含量 relies on the same difference.
     */
    public void setH2S含量(CommonConfigB h2S含量) {
        H2S含量 = h2S含量;
    }

    public CommonConfigB getO2含量() {
        return O2含量;
    }

    public void setO2含量(CommonConfigB o2含量) {
        O2含量 = o2含量;
    }

    public CommonConfigB get一号注浆累积量() {
        return 一号注浆累积量;
    }

    public void set一号注浆累积量(CommonConfigB 一号注浆累积量) {
        this.一号注浆累积量 = 一号注浆累积量;
    }

    public CommonConfigB getCH4含量() {
        return CH4含量;
    }

    public void setCH4含量(CommonConfigB CH4含量) {
        this.CH4含量 = CH4含量;
    }
}
