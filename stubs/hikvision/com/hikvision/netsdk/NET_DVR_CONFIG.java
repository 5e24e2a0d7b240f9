// Plain stand-in for the Hikvision network SDK: base of the configuration blocks NET_DVR_GetDVRConfig fills.
package com.hikvision.netsdk;

public class NET_DVR_CONFIG {
}
