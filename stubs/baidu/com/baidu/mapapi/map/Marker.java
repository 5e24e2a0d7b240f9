// Plain stand-in for the Baidu map SDK: an image at a point.
package com.baidu.mapapi.map;

import com.baidu.mapapi.model.LatLng;

import java.util.List;

public class Marker extends Overlay {
    final LatLng position;
    final List<BitmapDescriptor> icons;
    final int period;

    Marker(LatLng position, List<BitmapDescriptor> icons, int zIndex, int period) {
        this.position = position;
        this.icons = icons;
        this.zIndex = zIndex;
        this.period = period;
    }

    public LatLng getPosition() {
        return position;
    }
}
