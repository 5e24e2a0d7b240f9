package com.gallenex.shield.model.progress;

public class RingChartEntity {
    private double x;
    private double y;

    public double getX() {
        return x;
    }

    public void setX(double x) {
        this.x = x;
    }

    public double getY() {
        return y;
    }

    public void setY(double y) {
        this.y = y;
    }

    /**
     * Callers splice list.toString() straight into javascript:initData(...), so this prints a JS object
     * literal, e.g. {"x":1.0,"y":35.0}.
     */
    @Override
    public String toString() {
        return "{\"x\":" + x + ",\"y\":" + y + "}";
    }
}
