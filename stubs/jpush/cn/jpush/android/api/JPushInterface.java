// Plain stand-in for the JPush SDK: no push connection; it keeps the alias and tags it is given and logs the calls.
package cn.jpush.android.api;

import android.content.Context;
import android.util.Log;

import java.util.Collections;
import java.util.LinkedHashSet;
import java.util.Set;

public class JPushInterface {
    private static final String TAG = "JPushStandIn";

    // Broadcast actions (as in the app's manifest) and the extras a receiver reads.
    public static final String ACTION_REGISTRATION_ID = "cn.jpush.android.intent.REGISTRATION";
    public static final String ACTION_MESSAGE_RECEIVED = "cn.jpush.android.intent.MESSAGE_RECEIVED";
    public static final String ACTION_NOTIFICATION_RECEIVED = "cn.jpush.android.intent.NOTIFICATION_RECEIVED";
    public static final String ACTION_NOTIFICATION_OPENED = "cn.jpush.android.intent.NOTIFICATION_OPENED";
    public static final String EXTRA_REGISTRATION_ID = "cn.jpush.android.REGISTRATION_ID";
    public static final String EXTRA_TITLE = "cn.jpush.android.TITLE";
    public static final String EXTRA_MESSAGE = "cn.jpush.android.MESSAGE";
    public static final String EXTRA_EXTRA = "cn.jpush.android.EXTRA";
    public static final String EXTRA_NOTIFICATION_TITLE = "cn.jpush.android.NOTIFICATION_CONTENT_TITLE";
    public static final String EXTRA_ALERT = "cn.jpush.android.ALERT";
    public static final String EXTRA_NOTIFICATION_ID = "cn.jpush.android.NOTIFICATION_ID";
    public static final String EXTRA_MSG_ID = "cn.jpush.android.MSG_ID";

    private static boolean debug;
    private static String alias;
    private static Set<String> tags = Collections.emptySet();

    public static void setDebugMode(boolean debugMode) {
        debug = debugMode;
    }

    /**
     * This only logs, and only when debug mode is on; unlike the SDK's init, it starts no push
     * service and no registration id is ever broadcast.
     */
    public static void init(Context context) {
        if (debug) Log.d(TAG, "init " + context.getPackageName());
    }

    /**
     * Only keeps the alias; the SDK's result for this sequence number, which it reports to the
     * app's receiver, never comes.
     */
    public static synchronized void setAlias(Context context, int sequence, String newAlias) {
        alias = newAlias;
        if (debug) Log.d(TAG, "setAlias " + sequence + " " + newAlias);
    }

    public static synchronized void setTags(Context context, int sequence, Set<String> newTags) {
        tags = newTags == null ? Collections.<String>emptySet() : new LinkedHashSet<>(newTags);
        if (debug) Log.d(TAG, "setTags " + sequence + " " + tags);
    }

    public static synchronized void cleanTags(Context context, int sequence) {
        tags = Collections.emptySet();
        if (debug) Log.d(TAG, "cleanTags " + sequence);
    }
}
