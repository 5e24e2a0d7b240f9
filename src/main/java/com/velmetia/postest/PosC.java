/*
 * Static helpers that send broadcast intents to enable or disable the recent, back, home and
 * up-menu keys or to set the date and time, plus one that reads the telephony device ID. Each
 * sender returns silently on a null context and gets no reply from the broadcast.
 */
package com.velmetia.postest;

import android.content.Context;
import android.content.Intent;
import android.telephony.TelephonyManager;

public class PosC {
	private static final String UPMENU_SWITCH = "com.velmetia.upmenu";

	private static final String HOME_SWITCH="com.velmetia.home";
	private static final String RECENT_SWITCH="com.velmetia.recent";
	private static final String BACK_SWITCH="com.velmetia.back";
	private static final String TIME_SET ="com.velmetia.setDateTime";
	/**
	 * The time value travels unchanged in the "systemtime" extra.
	 */
	public static void setDateTime(Context context, long time){
		if(context == null)return;
		Intent time_set = new Intent(TIME_SET);
		time_set.putExtra("systemtime", time);
		context.sendBroadcast(time_set);
	}

	/**
	 * A Boolean flag binds to the Serializable putExtra overload, so a null flag is sent as a null
	 * extra instead of throwing on unboxing.
	 */
	public static void recent(Boolean flag, Context context){
		if(context == null)return;
		Intent recent_switch = new Intent(RECENT_SWITCH);
		recent_switch.putExtra("enablerecent", flag);
		context.sendBroadcast(recent_switch);
	}
	
	public static void back(Boolean flag, Context context){
		if(context == null)return;
		Intent back_switch = new Intent(BACK_SWITCH);
		back_switch.putExtra("enableback", flag);
		context.sendBroadcast(back_switch);
	}
	
	public static void home(Boolean flag, Context context){
		if(context == null)return;
		Intent home_switch = new Intent(HOME_SWITCH);
		home_switch.putExtra("enablehome", flag);
		context.sendBroadcast(home_switch);
	}
	
	public static void upmenu(Boolean flag, Context context){
		if(context == null)return;
		Intent upmenu_switch = new Intent(UPMENU_SWITCH);
		upmenu_switch.putExtra("enableupmenu", flag);
		context.sendBroadcast(upmenu_switch);
	}

	public static String reIMEI(Context context) {
		// "phone" is the telephony service name; unlike the senders, a null context throws here.
		TelephonyManager mTm = (TelephonyManager)context.getSystemService("phone");
        return mTm.getDeviceId();
    }
}
