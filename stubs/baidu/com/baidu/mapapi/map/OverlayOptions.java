// Plain stand-in for the Baidu map SDK: the description of an overlay, made into one by BaiduMap.addOverlays.
package com.baidu.mapapi.map;

public abstract class OverlayOptions {
    abstract Overlay create();
}
