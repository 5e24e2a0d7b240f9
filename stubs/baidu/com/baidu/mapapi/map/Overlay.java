// Plain stand-in for the Baidu map SDK: something drawn on the map.
package com.baidu.mapapi.map;

public abstract class Overlay {
    int zIndex;

    public int getZIndex() {
        return zIndex;
    }
}
