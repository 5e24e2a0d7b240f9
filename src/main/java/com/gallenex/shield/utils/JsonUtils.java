/*
 * Converts between plain objects and flat string maps or org.json objects by reflection, pairing
 * getX and setX methods with a key x whose first letter is lowercased. toJSON and the String form
 * of toJavaBean chain the map converters, so both directions use the same key rule.
 */
package com.gallenex.shield.utils;

import java.lang.reflect.Method;
import java.text.ParseException;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public final class JsonUtils {

    public static Map<String, String> toMap(Object javaBean) {
        Map<String, String> result = new HashMap<String, String>();
        // getDeclaredMethods covers only methods declared on the object's own class, so inherited
        // getters are skipped. Any getter that throws when called with no arguments is silently
        // left out. A null value becomes "", and getRingNum returning 7 gives key ringNum with
        // "7".
        Method[] methods = javaBean.getClass().getDeclaredMethods();

        for (Method method : methods) {
            try {
                if (method.getName().startsWith("get")) {
                    String field = method.getName();
                    field = field.substring(field.indexOf("get") + 3);
                    field = field.toLowerCase().charAt(0) + field.substring(1);

                    Object value = method.invoke(javaBean, (Object[]) null);
                    result.put(field, null == value ? "" : value.toString());
                }

            } catch (Exception e) {
            }
        }

        return result;

    }

    public static Map<String, String> toMap(JSONObject jb) {
        Map<String, String> result = new HashMap<String, String>();
        Iterator iterator = jb.keys();
        String key = null;
        String value = null;

        while (iterator.hasNext()) {
            key = (String) iterator.next();
            try {
                value = jb.getString(key);
            } catch (JSONException e) {
                e.printStackTrace();
            }
            result.put(key, value);
        }

        return result;
    }

    public static JSONObject toJSON(Object javaBean) {
        return new JSONObject(toMap(javaBean));
    }


    public static Object toJavaBean(Object javaBean, Map<String, String> data) {
        Method[] methods = javaBean.getClass().getDeclaredMethods();

        for (Method method : methods) {
            try {
                if (method.getName().startsWith("set")) {
                    String field = method.getName();
                    field = field.substring(field.indexOf("set") + 3);
                    field = field.toLowerCase().charAt(0) + field.substring(1);
                    // Each setter gets the map's String for its key, or null when the key is
                    // absent. A setter that cannot take that argument throws and is silently
                    // skipped.
                    method.invoke(javaBean, data.get(field));
                }

            } catch (Exception e) {
            }
        }

        return javaBean;
    }



    public static void toJavaBean(Object javaBean, String source) throws ParseException {
        JSONObject jb = null;
        try {
            jb = new JSONObject(source);
        } catch (JSONException e) {
            // Invalid JSON surfaces as a ParseException at offset 0, with the JSONException kept
            // as its cause.
            ParseException pe = new ParseException(String.valueOf(e.getMessage()), 0);
            pe.initCause(e);
            throw pe;
        }
        toJavaBean(javaBean,toMap(jb));
    }


    public static Map getMap4Json(String jsonStr) {
        try {
            JSONObject jb = new JSONObject(jsonStr);
            Iterator iterator = jb.keys();

            String key = null;
            Map map = new HashMap();
            while (iterator.hasNext()) {
                key = (String) iterator.next();
                // Values stay as org.json returns them, so nested objects and arrays are not
                // converted. Invalid JSON gives null rather than an exception.
                map.put(key, jb.get(key));

            }
            return map;
        } catch (JSONException e) {
            e.printStackTrace();
            return null;
        }
    }
}
