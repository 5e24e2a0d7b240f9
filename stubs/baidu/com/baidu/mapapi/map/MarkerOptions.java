// Plain stand-in for the Baidu map SDK: describes a Marker (one icon, or frames shown in turn).
package com.baidu.mapapi.map;

import com.baidu.mapapi.model.LatLng;

import java.util.ArrayList;
import java.util.Collections;

public class MarkerOptions extends OverlayOptions {
    private LatLng position;
    private ArrayList<BitmapDescriptor> icons = new ArrayList<>();
    private int zIndex;
    private int period = 20;

    public MarkerOptions position(LatLng position) {
        this.position = position;
        return this;
    }

    public MarkerOptions icon(BitmapDescriptor icon) {
        icons = new ArrayList<>(Collections.singletonList(icon));
        return this;
    }

    public MarkerOptions icons(ArrayList<BitmapDescriptor> icons) {
        this.icons = new ArrayList<>(icons);
        return this;
    }

    public MarkerOptions zIndex(int zIndex) {
        this.zIndex = zIndex;
        return this;
    }

    /** Frames between two icons of an animated marker. */
    public MarkerOptions period(int period) {
        this.period = period;
        return this;
    }

    @Override
    Overlay create() {
        if (position == null) throw new IllegalArgumentException("marker position can not be null");
        return new Marker(position, icons, zIndex, period);
    }
}
