// Plain stand-in for the Getui push SDK: no push connection; it starts the app's push service and has no client id.
package com.igexin.sdk;

import android.content.Context;
import android.content.Intent;
import android.util.Log;

public class PushManager {
    private static final String TAG = "GetuiStandIn";
    private static final PushManager INSTANCE = new PushManager();

    public static PushManager getInstance() {
        return INSTANCE;
    }

    /** Starts the app's own push service, as the SDK does on initialize. */
    public void initialize(Context context, Class userServiceClass) {
        try {
            context.startService(new Intent(context, userServiceClass));
        } catch (RuntimeException e) {
            Log.w(TAG, "push service not started", e);
        }
    }

    /** Names the service that would receive push events; none arrive here. */
    public void registerPushIntentService(Context context, Class userIntentServiceClass) {
    }

    /** No push connection, so no client id: empty. */
    public String getClientid(Context context) {
        return "";
    }
}
