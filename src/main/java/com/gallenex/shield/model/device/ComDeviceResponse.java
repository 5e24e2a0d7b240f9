/*
 * Wraps a status code and a device-count summary so a JSON mapper can read the whole response;
 * data stays null until set.
 */
package com.gallenex.shield.model.device;

public class ComDeviceResponse {

    /**
     * code : 200
     * data : {"assemblyCount":0,"noRunCount":3,"workCount":0,"percent":0,"totalCount":3,"stopCount":3,"runCount":0}
     */

    private int code;
    private CompDevice data;

    public int getCode() {
        return code;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public CompDevice getData() {
        return data;
    }

    public void setData(CompDevice data) {
        this.data = data;
    }


}
