/*
 * Holds one BackData and one FrontData, each null until set, reached by chaining such as
 * getFront() and then a FrontData getter.
 */
package com.gallenex.shield.model.tbm.point_config;

public class GreaseSysData {
    private BackData back;

    private FrontData front;

    public BackData getBack() {
        return back;
    }

    public void setBack(BackData back) {
        this.back = back;
    }

    public FrontData getFront() {
        return front;
    }

    public void setFront(FrontData front) {
        this.front = front;
    }
}
