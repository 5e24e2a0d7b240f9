/*
 * Loads the native library named hcnetsdk through JNA on first request and returns that same proxy
 * to every later caller, using double-checked locking on a volatile field.
 */
package com.gallenex.shield.hcnet;

import com.sun.jna.Native;

public enum HCNetSDKJNAInstance {
    CLASS;
    private static volatile HCNetSDKByJNA netSdk = null;

    public static HCNetSDKByJNA getInstance() {
        if (netSdk == null) {
            synchronized (HCNetSDKByJNA.class) {
                if (netSdk == null) {
                    netSdk = Native.loadLibrary("hcnetsdk", HCNetSDKByJNA.class);
                }
            }
        }
        return netSdk;
    }
}
