/*
 * Lenient string-to-number conversions that fall back to 0, plus two converters that turn
 * day/night count responses into JSON for display. daynightWeb2mobile builds a Gson object of
 * [month, day, night] rows from parallel string lists. parseDayNightNew builds a fastjson object
 * holding four parallel arrays and adds a day+night total per entry. Both read the i-th element of
 * the day and night lists for each month index, so those lists must be at least as long as the
 * month list.
 */
package com.gallenex.shield.utils;

import android.util.Log;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.gallenex.shield.model.daynight.DayNightData;
import com.gallenex.shield.model.daynight.DayNightResponse;
import com.gallenex.shield.model.daynight.DaynightDataResponse;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.List;

public class DataTypeUtils {
    public static long String2Long(String str) {
        long retL;
        try {
            // Null, blank or non-numeric input, or a value outside the long range, returns 0, so a
            // real 0 cannot be told apart from a failure.
            retL = Long.parseLong(str);
            return retL;
        } catch (Exception e) {
            return 0;
        }
    }

    /**
     * str to int
     *
     * @param str
     * @return
     */
    public static int String2Int(String str) {
        int ret = 0;
        try {

            // Integer.parseInt throws NumberFormatException for null too, so null gives 0, and so
            // does "3.5".
            ret = Integer.parseInt(str);
        } catch (NumberFormatException e) {
            return 0;
        }
        return ret;
    }
    /**
     * String转Double
     * @param str
     * @return
     */
    public static double String2Double(String str) {
        double d = 0;
        try {
            // Accepts forms such as "1e3" (1000.0); null or bad text returns 0.
            d = Double.parseDouble(str);
            return d;
        } catch (Exception e) {
            return 0;
        }
    }

    /**
     * 昼夜数据 web转mobile
     *
     * @param daynightDataResponse
     * @return
     */
    public static JsonObject daynightWeb2mobile(DaynightDataResponse daynightDataResponse) {
        JsonObject mobileJson = new JsonObject();

        int code = daynightDataResponse.getCode();
        // Any code other than 1 returns an empty object with no code or data field.
        if (code == 1) {
            mobileJson.addProperty("code", 1);
            mobileJson.addProperty("errorDescription", "");
            mobileJson.addProperty("count", 0);
            DaynightDataResponse.DataBean data = daynightDataResponse.getData();
            List<String> month = data.getMonth();
            List<String> day = data.getDay();
            List<String> night = data.getNight();
            JsonArray dataArr = new JsonArray();

            for (int i = 0; i < month.size(); i++) {
                String monthStr = month.get(i);
                String dayStr = day.get(i);
                String nightStr = night.get(i);
                JsonArray chData = new JsonArray();
                chData.add(monthStr);
                chData.add(String2Int(dayStr));
                // Counts go through String2Int: month "m", day "3", night "x" becomes ["m",3,0].
                chData.add(String2Int(nightStr));
                dataArr.add(chData);

            }
            mobileJson.add("data", dataArr);
            Log.i("ae86","mobileJson--"+mobileJson.toString());
        }
        return mobileJson;

    }

    /**
     * 新建的昼夜数据解析  折线图
     *
     * @return
     */
    public static String parseDayNightNew(DayNightResponse dayNightResponse){
        int code = dayNightResponse.getCode();
        DayNightData data = dayNightResponse.getData();

        JSONObject jsonobject = new JSONObject();

        JSONObject jsonObject1 = new JSONObject();
        JSONArray monthArray = new JSONArray();
        JSONArray dayArray = new JSONArray();
        JSONArray nightArray = new JSONArray();
        JSONArray countArray = new JSONArray();

        SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd");
        SimpleDateFormat formatter1 = new SimpleDateFormat("MM-dd");

            // A code other than 1, or a null or empty month list, still returns the wrapper with
            // four empty arrays.
            if (code == 1) {
                List<String> month = data.getMonth();
                List<Integer> day = data.getDay();
                List<Integer> night = data.getNight();

                if (month!=null && month.size()>0)
                {
                    for (int i = 0; i < month.size(); i++) {
                        String monthStr = month.get(i);
                        Integer dayI = day.get(i);
                        Integer nightI = night.get(i);

                        // Each count is that entry's day plus night, for example 4 and 2 give 6.
                        int count = dayI+nightI;
                        dayArray.add(dayI);
                        nightArray.add(nightI);
                        countArray.add(count);
                        try {
                            // Reformats yyyy-MM-dd to MM-dd, keeping only month and day: a string
                            // with month 03 and day 07 becomes "03-07".
                            String format = formatter1.format(formatter.parse(monthStr).getTime());
                            monthArray.add(format);  //转成月日
                        } catch (ParseException e) {
                            e.printStackTrace();
                        }

                    }
                }


        }
        jsonObject1.put("month",monthArray);
        jsonObject1.put("day",dayArray);
        jsonObject1.put("night",nightArray);
        jsonObject1.put("count",countArray);
        jsonobject.put("data",jsonObject1);

        // The result has the shape
        // {"data":{"month":[...],"day":[...],"night":[...],"count":[...]}}.
        return jsonobject.toString();
    }
}
