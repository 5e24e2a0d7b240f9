// Plain stand-in for the Baidu map SDK: describes a Polyline (textures are not drawn, the colour is).
package com.baidu.mapapi.map;

import android.graphics.Color;

import com.baidu.mapapi.model.LatLng;

import java.util.ArrayList;
import java.util.List;

public class PolylineOptions extends OverlayOptions {
    private List<LatLng> points;
    private int width = 5;
    private int color = Color.BLACK;
    private boolean dotted;

    public PolylineOptions points(List<LatLng> points) {
        this.points = new ArrayList<>(points);
        return this;
    }

    public PolylineOptions width(int width) {
        this.width = width;
        return this;
    }

    public PolylineOptions color(int color) {
        this.color = color;
        return this;
    }

    public PolylineOptions dottedLine(boolean dotted) {
        this.dotted = dotted;
        return this;
    }

    /**
     * This stub ignores the argument; the SDK's polyline uses these indices to pick a texture from
     * the custom texture list for each segment.
     */
    public PolylineOptions textureIndex(List<Integer> textureIndex) {
        return this;
    }

    public PolylineOptions customTextureList(List<BitmapDescriptor> textureList) {
        return this;
    }

    @Override
    Overlay create() {
        if (points == null || points.size() < 2) throw new IllegalArgumentException("points count can not less than 2");
        return new Polyline(points, width, color, dotted);
    }
}
