package com.gallenex.shield.utils;

import android.content.Context;
import android.content.Intent;

/**
 * 桌面角标
 * init names the app (its process/package and launcher activity); setBadgeNumber then tells the
 * launcher the unread count through the badge broadcast launchers listen for. 0 clears the badge.
 */
public class DeskBadgeUtil {

    private static final String ACTION_BADGE_COUNT_UPDATE = "android.intent.action.BADGE_COUNT_UPDATE";

    private static Context appContext;
    private static String packageName;
    private static String launcherClassName;

    public static void init(String processName, String launcherClass, Context context) {
        appContext = context.getApplicationContext();
        packageName = processName;
        launcherClassName = launcherClass;
    }

    /**
     * Negative numbers count as 0. Does nothing before init.
     */
    public static void setBadgeNumber(int number) {
        if (appContext == null) {
            return;
        }
        Intent intent = new Intent(ACTION_BADGE_COUNT_UPDATE);
        intent.putExtra("badge_count", Math.max(0, number));
        intent.putExtra("badge_count_package_name", packageName);
        intent.putExtra("badge_count_class_name", launcherClassName);
        appContext.sendBroadcast(intent);
    }
}
