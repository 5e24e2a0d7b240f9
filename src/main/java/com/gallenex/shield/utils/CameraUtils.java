package com.gallenex.shield.utils;

import com.hikvision.netsdk.HCNetSDK;

import java.util.List;

public class CameraUtils {
    private static final String TAG = "CameraUtils";


    //调用hk的sdk之前 都要加 这句话才能调用方法NET_DVR_xxxx
    public static boolean initeSdk() {
        if (!HCNetSDK.getInstance().NET_DVR_Init()) {
            return false;
        }

        return true;
    }

    /** Logs out every device login in the list (a failed login, -1, is skipped) and empties it. */
    public static void logout(List<Integer> logIds) {
        for (Integer id : logIds) {
            if (id != null && id >= 0) {
                HCNetSDK.getInstance().NET_DVR_Logout_V30(id);
            }
        }
        logIds.clear();
    }


}
