/*
 * Pairs a String xt_key with an xt_value typed Object, so the value may be of any type and a
 * reader must check it before casting.
 */
package com.gallenex.shield.model.tbm.point;

public class ConfigDataNew {
    private String xt_key;
    private Object xt_value;

    public String getXt_key() {
        return xt_key;
    }

    public void setXt_key(String xt_key) {
        this.xt_key = xt_key;
    }

    public Object getXt_value() {
        return xt_value;
    }

    public void setXt_value(Object xt_value) {
        this.xt_value = xt_value;
    }
}
