/*
 * Reshapes org.json payloads and model objects into chart-ready JSON, mostly fastjson JSONObjects,
 * though the deviation and assembly helpers return org.json types. Every method except
 * getDeviationH puts its payload under a "data" key, and getRiskGant also adds "code" set to 1.
 * The methods are static, share no state and can be called in any order. Where a JSONException is
 * caught, the stack trace is printed and whatever was built so far is returned, which can mean an
 * object with no "data" key or arrays of unequal length. A ClassCastException from the casts is
 * not caught and reaches the caller.
 */
package com.gallenex.shield.utils;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.gallenex.shield.model.TbmWeekData;
import com.gallenex.shield.model.risk.RiskGantData;
import com.gallenex.shield.model.risk.RiskGantInfo;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Iterator;
import java.util.List;

import org.json.JSONException;

public class FastJsonUtils {

    /**
     * Each top-level key is a date label whose value must be an org.json object. Its stop, drive
     * and ring entries are appended to the matching arrays, and other inner keys are ignored.
     * Positions line up only when every date holds all three keys, since a missing key adds
     * nothing to that array. The result is
     * {"data":{"stop":[..],"drive":[..],"ring":[..],"date":[..]}}, in the order keys() returns.
     */
    public static JSONObject getWeekArry(org.json.JSONObject objects) {
        JSONArray stopArray = new JSONArray();
        JSONArray driveArray = new JSONArray();
        JSONArray ringArray = new JSONArray();
        JSONArray dataArray = new JSONArray();
        JSONObject jsonObject = new JSONObject();

        Iterator keyIterator = objects.keys();
        while (keyIterator.hasNext()) {
            try {
                String key = (String) keyIterator.next();
                // The date goes in before its value is read, so a JSONException on this key still
                // leaves the date in the date array.
                dataArray.add(key);
                org.json.JSONObject value = (org.json.JSONObject) objects.get(key);
                Iterator dataIterator = value.keys();
                while (dataIterator.hasNext()) {
                    String dataKey = (String) dataIterator.next();
                    Object dataValue = value.get(dataKey);
                    if (dataKey.equals("stop")) {
                        stopArray.add(dataValue);
                    } else if (dataKey.equals("drive")) {
                        driveArray.add(dataValue);
                    } else if (dataKey.equals("ring")) {
                        ringArray.add(dataValue);
                    }
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }

        JSONObject dataValue = new JSONObject();
        dataValue.put("stop", stopArray);
        dataValue.put("drive", driveArray);
        dataValue.put("ring", ringArray);
        dataValue.put("date", dataArray);

        jsonObject.put("data", dataValue);
        return jsonObject;
    }

    /**
     * Reads the "stack" object, whose keys are ring labels and whose values carry stop, go and
     * ready. go is emitted under "drive" and ready under "ring", and each ring label gets 环
     * appended for the "date" array. A missing "stack" key is caught and yields empty arrays,
     * while an exception part way through keeps the entries already collected.
     */
    public static JSONObject getWeekRingArry(org.json.JSONObject objects) {
        JSONArray stopArray = new JSONArray();
        JSONArray driveArray = new JSONArray();
        JSONArray ringArray = new JSONArray();
        JSONArray dataArray = new JSONArray();
        JSONObject jsonObject = new JSONObject();

        List<TbmWeekData> tbmWeekDatas = new ArrayList<TbmWeekData>();
        try {
            org.json.JSONObject jsonObject2 = (org.json.JSONObject) objects.get("stack");
            Iterator keyIterator = jsonObject2.keys();
            while (keyIterator.hasNext()) {
                String key = (String) keyIterator.next();
                // One TbmWeekData per ring key holds the three values as strings until sorting is
                // done.
                TbmWeekData tbmWeekData = new TbmWeekData();
                tbmWeekData.setRings(key);
                org.json.JSONObject value = (org.json.JSONObject) jsonObject2.get(key);
                Iterator dataIterator = value.keys();
                while (dataIterator.hasNext()) {
                    String dataKey = (String) dataIterator.next();
                    Object dataValue = value.get(dataKey);
                    if (dataKey.equals("stop")) {
                        tbmWeekData.setStop(dataValue.toString());
                    } else if (dataKey.equals("go")) {
                        tbmWeekData.setGo(dataValue.toString());
                    } else if (dataKey.equals("ready")) {
                        tbmWeekData.setReady(dataValue.toString());
                    }
                }
                tbmWeekDatas.add(tbmWeekData);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        if (tbmWeekDatas.size() > 0) {
            // Sorting runs only for more than three entries; with one to three, the output keeps
            // keys() order. The comparator orders ascending by the int DataTypeUtils.String2Int
            // returns for each ring label, so four labels valued 12, 3, 20 and 7 come out as 3, 7,
            // 12, 20.
            if (tbmWeekDatas.size() > 3) {
                Collections.sort(tbmWeekDatas, new Comparator<TbmWeekData>() {
                    @Override
                    public int compare(TbmWeekData bean1, TbmWeekData bean2) {
                        int one = DataTypeUtils.String2Int(bean1.getRings());
                        int two = DataTypeUtils.String2Int(bean2.getRings());
                        if (one > two) {
                            return 1;
                        } else if (one == two) {
                            return 0;
                        } else {
                            return -1;
                        }
                    }
                });
            }
            // Each ring adds exactly one entry to each of the four arrays, so they stay the same
            // length and index-aligned.
            for (TbmWeekData tbmWeekData : tbmWeekDatas) {
                dataArray.add(tbmWeekData.getRings() + "环");
                stopArray.add(tbmWeekData.getStop());
                driveArray.add(tbmWeekData.getGo());
                ringArray.add(tbmWeekData.getReady());
            }
        }

        JSONObject dataValue = new JSONObject();
        dataValue.put("stop", stopArray);
        dataValue.put("drive", driveArray);
        dataValue.put("ring", ringArray);
        dataValue.put("date", dataArray);

        jsonObject.put("data", dataValue);
        return jsonObject;
    }


    /**
     * Copies ring, standard and horizontalDeviation unchanged under "data". All four keys read,
     * including verticalDeviation, must be present: a missing one throws JSONException before
     * "data" is set, leaving an empty object.
     */
    public static JSONObject getSegmentHori(org.json.JSONObject objects) {
        JSONArray pointArray = new JSONArray();
        JSONArray stopArray = new JSONArray();
        JSONArray driveArray = new JSONArray();
        JSONObject jsonObject = new JSONObject();
        try {
            Object ring = objects.get("ring");
            Object standard = objects.get("standard");
            Object horizontalDeviation = objects.get("horizontalDeviation");
            Object verticalDeviation = objects.get("verticalDeviation");
            JSONObject dataValue = new JSONObject();
            dataValue.put("ring", ring);
            dataValue.put("standard", standard);
            dataValue.put("horizontalDeviation", horizontalDeviation);
            jsonObject.put("data", dataValue);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        return jsonObject;
    }

    /**
     * Maps positions of "values" to fixed fields: index 0 is drive, 1 is stop, 2 is ring and 3 is
     * off, each as a string. "names" is only checked for being non-empty. "data" is set only after
     * all four reads succeed, so a values array of length one to three throws on a read, is
     * caught, and returns an empty object.
     */
    public static JSONObject getTbmState(org.json.JSONObject objects) {
        JSONObject object = new JSONObject();
        JSONObject jsonobject = new JSONObject();
        org.json.JSONArray namesArray = null;
        org.json.JSONArray valuesArray = null;
        try {
            namesArray = (org.json.JSONArray) objects.get("names");
            valuesArray = (org.json.JSONArray) objects.get("values");
            if (namesArray.length() > 0 && valuesArray.length() > 0) {
                String drive = valuesArray.get(0).toString();
                String stop = valuesArray.get(1).toString();
                String ring = valuesArray.get(2).toString();
                String off = valuesArray.get(3).toString();
                object.put("drive", drive);
                object.put("ring", ring);
                object.put("stop", stop);
                object.put("off", off);
                jsonobject.put("data", object);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return jsonobject;
    }

    /**
     * Counts become strings, e.g. (5, 2, 0) gives {"data":{"good":"5","medium":"2","poor":"0"}}.
     */
    public static JSONObject getQualityPieObj(int good, int medium, int poor) {
        JSONObject object = new JSONObject();
        JSONObject jsonobject = new JSONObject();

        object.put("good", good + "");
        object.put("medium", medium + "");
        object.put("poor", poor + "");
        jsonobject.put("data", object);
        return jsonobject;
    }

    /**
     * Each RiskGantInfo becomes a bar {x: start, x2: end, y: grade}, e.g. start 10, end 25, grade
     * 2 gives {"x":10,"x2":25,"y":2}. A null or empty risk list still yields an empty "risk"
     * array, and ring_num is copied as is.
     */
    public static JSONObject getRiskGant(RiskGantData riskGantData) {
        int ring_num = riskGantData.getRing_num();
        List<RiskGantInfo> risk = riskGantData.getRisk();

        JSONObject jsonObject = new JSONObject();
        jsonObject.put("code", 1);
        JSONObject jsonObject2 = new JSONObject();
        JSONArray riskArray = new JSONArray();
        if (risk != null && risk.size() > 0) {
            for (RiskGantInfo riskGantInfo : risk) {
                int start = riskGantInfo.getStart();
                int end = riskGantInfo.getEnd();
                int grade = riskGantInfo.getGrade();
                JSONObject riskobj = new JSONObject();
                riskobj.put("x", start);
                riskobj.put("x2", end);
                riskobj.put("y", grade);
                riskArray.add(riskobj);
            }
        }
        jsonObject2.put("risk", riskArray);
        jsonObject2.put("ring_num", ring_num);
        jsonObject.put("data", jsonObject2);
        return jsonObject;
    }

    /**
     * Turns the integer "ring" array into labels with 环 appended, e.g. 35 becomes "35环". Every
     * element must be an Integer or the cast throws ClassCastException; a missing "ring" key is
     * caught and returns an empty array.
     */
    public static org.json.JSONArray getDeviationH(org.json.JSONObject objects) {
        org.json.JSONArray jsonArray = new org.json.JSONArray();
        try {
            org.json.JSONArray rings = objects.getJSONArray("ring");
            if (rings != null && rings.length() > 0) {
                for (int i = 0; i < rings.length(); i++) {
                    Integer ring = (Integer) rings.get(i);
                    jsonArray.put(ring.toString() + "环");
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return jsonArray;
    }

    public static org.json.JSONObject getAssembleBasegauge(org.json.JSONObject objects) {
        org.json.JSONObject jsonobject = new org.json.JSONObject();
        org.json.JSONObject object = new org.json.JSONObject();
        try {
            org.json.JSONArray rings = new org.json.JSONArray();
            org.json.JSONArray rings2 = new org.json.JSONArray();
            // Empty input is recognised by its serialized form being exactly "{}", and produces
            // three empty arrays instead of throwing on the missing keys.
            if(objects.toString().equals("{}")){
                org.json.JSONArray residuals = new org.json.JSONArray();
                object.put("rings", rings);
                object.put("rings2", rings2);
                object.put("residuals", residuals);
                jsonobject.put("data", object);
            } else {
                // Each ring must be an Integer; rings2 receives the ring minus 99 as a string,
                // e.g. 150 gives "51".
                org.json.JSONArray rings_yuan = objects.getJSONArray("rings");
                if (rings_yuan != null && rings_yuan.length() > 0) {
                    for (int i = 0; i < rings_yuan.length(); i++) {
                        Integer ring = (Integer) rings_yuan.get(i);
                        int dataX = ring - 99;
                        rings.put(ring.toString());
                        rings2.put(dataX + "");
                    }
                }
                org.json.JSONArray residuals = objects.getJSONArray("residuals");
                // The output "rings" is the input array itself with its integer values, and
                // "residuals" is passed through. A missing "residuals" key throws after rings2 is
                // built, leaving "data" unset.
                object.put("rings", rings_yuan);
                object.put("rings2", rings2);
                object.put("residuals", residuals);
                jsonobject.put("data", object);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return jsonobject;
    }

    /**
     * Works like getAssembleBasegauge, but ring numbers become 环 labels, e.g. 12 gives "12环", and
     * "realitys" and "designs" are passed through unchanged. An input that serializes as "{}"
     * yields three empty arrays; a missing key in any other input is caught and leaves "data"
     * unset.
     */
    public static org.json.JSONObject getAssembleCumulative(org.json.JSONObject objects) {
        org.json.JSONObject jsonobject = new org.json.JSONObject();
        org.json.JSONObject object = new org.json.JSONObject();
        try {
            org.json.JSONArray rings = new org.json.JSONArray();
            if(objects.toString().equals("{}")){
                org.json.JSONArray realitys = new org.json.JSONArray();
                org.json.JSONArray designs = new org.json.JSONArray();
                object.put("rings", rings);
                object.put("realitys", realitys);
                object.put("designs", designs);
                jsonobject.put("data", object);
            } else {
                org.json.JSONArray ringsobj = objects.getJSONArray("rings");
                if (ringsobj != null && ringsobj.length() > 0) {
                    for (int i = 0; i < ringsobj.length(); i++) {
                        Integer ring = (Integer) ringsobj.get(i);
                        rings.put(ring.toString() + "环");
                    }
                }
                org.json.JSONArray realitys = objects.getJSONArray("realitys");
                org.json.JSONArray designs = objects.getJSONArray("designs");
                object.put("rings", rings);
                object.put("realitys", realitys);
                object.put("designs", designs);
                jsonobject.put("data", object);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return jsonobject;
    }

    /**
     * Returns a new {"data":{"yForActualVolumeList":[]}} on every call.
     */
    public static JSONObject getLandNull() {
        JSONObject jsonobject = new JSONObject();
        JSONObject object = new JSONObject();
        JSONArray reality = new JSONArray();
        object.put("yForActualVolumeList", reality);
        jsonobject.put("data", object);
        return jsonobject;
    }

}
