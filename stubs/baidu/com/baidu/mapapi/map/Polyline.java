// Plain stand-in for the Baidu map SDK: a line through points.
package com.baidu.mapapi.map;

import com.baidu.mapapi.model.LatLng;

import java.util.List;

public class Polyline extends Overlay {
    final List<LatLng> points;
    final int width;
    final int color;
    final boolean dotted;

    Polyline(List<LatLng> points, int width, int color, boolean dotted) {
        this.points = points;
        this.width = width;
        this.color = color;
        this.dotted = dotted;
    }
}
