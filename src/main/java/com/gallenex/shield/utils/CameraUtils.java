package com.gallenex.shield.utils;

import com.hikvision.netsdk.HCNetSDK;

public class CameraUtils {
    private static final String TAG = "CameraUtils";


    //调用hk的sdk之前 都要加 这句话才能调用方法NET_DVR_xxxx
    public static boolean initeSdk() {
        if (!HCNetSDK.getInstance().NET_DVR_Init()) {
            return false;
        }

        return true;
    }


}
