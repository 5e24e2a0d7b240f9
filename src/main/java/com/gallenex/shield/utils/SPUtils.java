/*
 * Stores and reads simple values in one private shared-preferences file. It goes through the
 * application context held in MyApp, so that context must be set before any method here runs. put
 * and get pick the typed editor call or getter from the runtime class of the value or default.
 * Every write goes through the nested helper, which calls apply by reflection when that method
 * exists and commit otherwise.
 */
package com.gallenex.shield.utils;

import android.content.Context;
import android.content.SharedPreferences;

import com.gallenex.shield.activity.MyApp;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.Map;

public class SPUtils {

    /**
     * The branch is chosen by the value's runtime class, and any other type is stored as its
     * toString text. A Double 1.5 becomes the string "1.5" and must be read back with a String
     * default. A null value reaches the final branch and throws there, so callers must pass
     * non-null.
     */
    public static void put(String key, Object object) {
        SharedPreferences sp = MyApp.context.getSharedPreferences("road_share_data", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sp.edit();
        if (object instanceof String) {
            editor.putString(key, (String) object);
        } else if (object instanceof Integer) {
            editor.putInt(key, (Integer) object);
        } else if (object instanceof Boolean) {
            editor.putBoolean(key, (Boolean) object);
        } else if (object instanceof Float) {
            editor.putFloat(key, (Float) object);
        } else if (object instanceof Long) {
            editor.putLong(key, (Long) object);
        } else {
            editor.putString(key, object.toString());
        }
        SharedPreferencesCompat.apply(editor);
    }

    /**
     * The default's class decides which getter runs, so it must match the type that was written. A
     * key put as Integer 3 comes back as 3 from get(key, 0), but the platform throws
     * ClassCastException for get(key, "").
     */
    public static Object get(String key, Object defaultObject) {
        SharedPreferences sp = MyApp.context.getSharedPreferences("road_share_data", Context.MODE_PRIVATE);
        if (defaultObject instanceof String) {
            return sp.getString(key, (String) defaultObject);
        } else if (defaultObject instanceof Integer) {
            return sp.getInt(key, (Integer) defaultObject);
        } else if (defaultObject instanceof Boolean) {
            return sp.getBoolean(key, (Boolean) defaultObject);
        } else if (defaultObject instanceof Float) {
            return sp.getFloat(key, (Float) defaultObject);
        } else if (defaultObject instanceof Long) {
            return sp.getLong(key, (Long) defaultObject);
        } else {
            // A null default, or one of any other type, returns null even when the key exists.
            return null;
        }
    }

    public static void remove(String key) {
        SharedPreferences sp = MyApp.context.getSharedPreferences("road_share_data", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sp.edit();
        editor.remove(key);
        SharedPreferencesCompat.apply(editor);
    }

    /**
     * Removes every key in this file, including the url_type entry that TempValueUtils reads when
     * shortening section names.
     */
    public static void clear() {
        SharedPreferences sp = MyApp.context.getSharedPreferences("road_share_data", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sp.edit();
        editor.clear();
        SharedPreferencesCompat.apply(editor);
    }

    public static boolean contains(String key) {
        SharedPreferences sp = MyApp.context.getSharedPreferences("road_share_data", Context.MODE_PRIVATE);
        return sp.contains(key);
    }

    public static Map<String, ?> getAll() {
        SharedPreferences sp = MyApp.context.getSharedPreferences("road_share_data", Context.MODE_PRIVATE);
        return sp.getAll();
    }

    // Uses Editor.apply() when available, otherwise falls back to commit()
    private static class SharedPreferencesCompat {
        /**
         * Resolved once when the nested class loads and reused for every later write; null means
         * no apply method was found.
         */
        private static final Method sApplyMethod = findApplyMethod();

        private static Method findApplyMethod() {
            try {
                Class<SharedPreferences.Editor> clazz = SharedPreferences.Editor.class;
                return clazz.getMethod("apply");
            } catch (NoSuchMethodException e) {
            }

            return null;
        }

        public static void apply(SharedPreferences.Editor editor) {
            try {
                if (sApplyMethod != null) {
                    sApplyMethod.invoke(editor);
                    return;
                }
            } catch (IllegalArgumentException e) {
            } catch (IllegalAccessException e) {
            } catch (InvocationTargetException e) {
            }
            // Reached when no apply method was found or the reflective call threw; commit writes
            // synchronously.
            editor.commit();
        }
    }

}
