// Plain stand-in for the Hikvision network SDK: receives preview stream data (the stand-in device sends none).
package com.hikvision.netsdk;

public interface RealPlayCallBack {
    void fRealDataCallBack(int realHandle, int dataType, byte[] buffer, int bufferSize);
}
