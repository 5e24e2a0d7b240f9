// Plain stand-in for the Hikvision network SDK: a channel's picture settings (only its name here).
package com.hikvision.netsdk;

public class NET_DVR_PICCFG_V30 extends NET_DVR_CONFIG {
    public byte[] sChanName = new byte[32];
}
