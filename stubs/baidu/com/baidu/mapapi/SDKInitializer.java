// Plain stand-in for the Baidu map SDK: start-up calls; no key check, no map data.
package com.baidu.mapapi;

import android.content.Context;

public class SDKInitializer {
    public static void initialize(Context context) {
    }

    /** Coordinates are drawn as given, whatever system they are in. */
    public static void setCoordType(CoordType type) {
    }
}
