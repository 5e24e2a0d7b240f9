// Plain stand-in for the Hikvision network SDK: a device that accepts any login (a handle >= 0), names its channels and plays no video.
package com.hikvision.netsdk;

import java.nio.charset.Charset;
import java.util.HashSet;
import java.util.Set;

public class HCNetSDK {
    public static final int NET_DVR_GET_PICCFG_V30 = 1002;

    /** The stand-in device: analog channels from START_CHAN, named "Camera 01", "Camera 02", ... */
    private static final int START_CHAN = 1, CHAN_NUM = 4;

    private static final HCNetSDK INSTANCE = new HCNetSDK();
    private final Set<Integer> logins = new HashSet<>();
    private final Set<Integer> plays = new HashSet<>();
    private int nextLogin = 0, nextPlay = 0;
    private boolean initialised;

    public static HCNetSDK getInstance() {
        return INSTANCE;
    }

    public synchronized boolean NET_DVR_Init() {
        initialised = true;
        return true;
    }

    /** A handle >= 0 for any address, -1 when none is given or the SDK was not initialised. */
    public synchronized int NET_DVR_Login_V30(String ip, int port, String user, String password,
                                              NET_DVR_DEVICEINFO_V30 deviceInfo) {
        if (!initialised || ip == null || ip.isEmpty()) return -1;
        if (deviceInfo != null) {
            deviceInfo.byStartChan = START_CHAN;
            deviceInfo.byChanNum = CHAN_NUM;
            deviceInfo.byStartDChan = 0;
            deviceInfo.byIPChanNum = 0;
            deviceInfo.byHighDChanNum = 0;
        }
        int handle = nextLogin++;
        logins.add(handle);
        return handle;
    }

    public synchronized boolean NET_DVR_Logout_V30(int userId) {
        return logins.remove(userId);
    }

    /** NET_DVR_GET_PICCFG_V30 fills the channel name (GB2312, NUL-padded). */
    public synchronized boolean NET_DVR_GetDVRConfig(int userId, int command, int channel, NET_DVR_CONFIG config) {
        if (!logins.contains(userId) || channel < START_CHAN || channel >= START_CHAN + CHAN_NUM) return false;
        if (command != NET_DVR_GET_PICCFG_V30 || !(config instanceof NET_DVR_PICCFG_V30)) return false;
        byte[] name = String.format("Camera %02d", channel - START_CHAN + 1).getBytes(Charset.forName("GB2312"));
        byte[] target = ((NET_DVR_PICCFG_V30) config).sChanName;
        java.util.Arrays.fill(target, (byte) 0);
        System.arraycopy(name, 0, target, 0, Math.min(name.length, target.length));
        return true;
    }

    /** A preview handle >= 0 for a logged-in device; no stream data ever comes. */
    public synchronized int NET_DVR_RealPlay_V40(int userId, NET_DVR_PREVIEWINFO previewInfo, RealPlayCallBack callBack) {
        if (!logins.contains(userId)) return -1;
        int handle = nextPlay++;
        plays.add(handle);
        return handle;
    }

    public synchronized boolean NET_DVR_StopRealPlay(int realHandle) {
        return plays.remove(realHandle);
    }
}
