/*
 * Envelope for a single device record: status code, payload, error description and count, mapped
 * by name from JSON like the sample above.
 */
package com.gallenex.shield.model.device;

public class DeviceDataResponse {

    /**
     * code : 200
     * data : {"shieldno":"T001","shieldid":"7eea6671cc08f62b4d02c9963cd928cf","shieldname":"6号线（二期）02标段_大刀盘","manageno":"QFZH1811001","area":"北京","areaId":"110000","vendor":"","brand":"","shieldtype":"复合式（盾构）","shielddiameter":"6680","suit":"隧工3号","status":"0","status_name":"在场","currentmileage":"UVW563","currentlocation":"隧工2号","unkenneldate":"2018-04-15","availabledate":"2018-10-05","charityname":"","phone":"","ownership":"外购","outdate":"2016-12-01","purchasedate":"2017-06-20","remark":"","orgType":"1","orgz_id":"1","orgname":""}
     * errorDescription : null
     */

    private int code;
    private DeviceData data;
    /**
     * Declared as Object, so any JSON value type the mapper produces fits here; the sample has
     * null, and callers need an instanceof check before treating it as text.
     */
    private Object errorDescription;
    /**
     * Not in the sample; reads 0 when never set.
     */
    private int count;

    public int getCode() {
        return code;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public DeviceData getData() {
        return data;
    }

    public void setData(DeviceData data) {
        this.data = data;
    }

    public Object getErrorDescription() {
        return errorDescription;
    }

    public void setErrorDescription(Object errorDescription) {
        this.errorDescription = errorDescription;
    }

    public int getCount() {
        return count;
    }

    public void setCount(int count) {
        this.count = count;
    }


}
