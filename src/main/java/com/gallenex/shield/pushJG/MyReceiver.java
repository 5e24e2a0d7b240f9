package com.gallenex.shield.pushJG;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.database.sqlite.SQLiteDatabase;
import android.os.Bundle;
import android.support.v4.content.LocalBroadcastManager;
import android.text.TextUtils;
import android.util.Log;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.gallenex.shield.a.DbConstant;
import com.gallenex.shield.activity.CompanyActivity;
import com.gallenex.shield.activity.FirstActivity;
import com.gallenex.shield.activity.ProjectActivityCom;
import com.gallenex.shield.db.DBManager;
import com.gallenex.shield.db.SqliteHelper;
import com.gallenex.shield.utils.DeskBadgeUtil;
import com.gallenex.shield.utils.SPUtils;
import com.gallenex.shield.utils.TempValueUtils;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

import cn.jpush.android.api.JPushInterface;

/**
 * 极光推送接收器
 * A notification that arrives counts as unread: count_msg and the launcher badge go up, the
 * message pages are flagged (TempValueUtils isHaveNews), and the message gets a row in
 * user_message for the logged-in user until it is read. Tapping the notification opens the user's
 * main screen with the notification's extras ("jg_extras", JSON with the message "type"), which
 * then opens the message page of that type. A custom message is passed on to the main screen's
 * MessageReceiver while it is in front.
 */
public class MyReceiver extends BroadcastReceiver {

    private static final String TAG = "MyReceiver";

    /**
     * 未读推送条数 (the message pages set it back to 0 when refreshed)
     */
    public static int count_msg = 0;

    @Override
    public void onReceive(Context context, Intent intent) {
        Bundle bundle = intent.getExtras();
        if (bundle == null) {
            bundle = new Bundle();
        }
        String action = intent.getAction();
        if (JPushInterface.ACTION_REGISTRATION_ID.equals(action)) {
            Log.d(TAG, "注册ID: " + bundle.getString(JPushInterface.EXTRA_REGISTRATION_ID));
        } else if (JPushInterface.ACTION_MESSAGE_RECEIVED.equals(action)) {
            processCustomMessage(context, bundle);
        } else if (JPushInterface.ACTION_NOTIFICATION_RECEIVED.equals(action)) {
            count_msg++;
            DeskBadgeUtil.setBadgeNumber(count_msg);
            TempValueUtils.setIsHaveNews(true);
            saveUnread(context, bundle);
        } else if (JPushInterface.ACTION_NOTIFICATION_OPENED.equals(action)) {
            openMainScreen(context, bundle.getString(JPushInterface.EXTRA_EXTRA));
        }
    }

    /**
     * Row in user_message for the pushed message (its "id" in the extras, else the push id), unread
     * (message_status 0) for the logged-in user.
     */
    private void saveUnread(Context context, Bundle bundle) {
        String userCode = SPUtils.get("code", "").toString();
        JSONObject extras = parseExtras(bundle.getString(JPushInterface.EXTRA_EXTRA));
        String messageId = extras == null ? null : extras.getString("id");
        if (TextUtils.isEmpty(messageId)) {
            messageId = bundle.getString(JPushInterface.EXTRA_MSG_ID);
        }
        String createTime = extras == null ? null : extras.getString("createTime");
        String now = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.CHINA).format(new Date());

        SqliteHelper sqlHelper = DBManager.getInstance(context);
        SQLiteDatabase db = sqlHelper.getWritableDatabase();
        if (!sqlHelper.isTableExist(db, DbConstant.TABLE_USER_MESSAGE)) {
            sqlHelper.createUserMessageTable(db);
        }
        Map<String, String> row = new HashMap<>();
        row.put(DbConstant.TABLE_USER_MESSAGE_USERCODE, userCode);
        row.put(DbConstant.TABLE_USER_MESSAGE_MESSAGEID, messageId);
        row.put(DbConstant.TABLE_USER_MESSAGE_STATUS, "0");
        row.put(DbConstant.TABLE_USER_MESSAGE_RECEIVE, now);
        row.put(DbConstant.TABLE_USER_MESSAGE_CREAT, createTime == null ? now : createTime);
        row.put(DbConstant.TABLE_USER_MESSAGE_USERID, TempValueUtils.getUserId());
        sqlHelper.insert(db, DbConstant.TABLE_USER_MESSAGE, row);
    }

    /**
     * Project users (type 2, 4) go to the project screen, other logged-in users to the company
     * screen, anyone else to the login screen. The screen is started afresh so it reads the extras.
     */
    private void openMainScreen(Context context, String extras) {
        int type = (int) SPUtils.get("type", 0);
        String token = SPUtils.get("token", "").toString();
        Class<?> target;
        if (TextUtils.isEmpty(token)) {
            target = FirstActivity.class;
        } else if (type == 2 || type == 4) {
            target = ProjectActivityCom.class;
        } else {
            target = CompanyActivity.class;
        }
        Intent intent = new Intent(context, target);
        if (!TextUtils.isEmpty(extras)) {
            intent.putExtra("jg_extras", extras);
        }
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
        context.startActivity(intent);
    }

    /**
     * 自定义消息: handed to the main screen in front through its MESSAGE_RECEIVED_ACTION broadcast.
     */
    private void processCustomMessage(Context context, Bundle bundle) {
        if (!CompanyActivity.isForeground && !ProjectActivityCom.isForeground) {
            return;
        }
        String message = bundle.getString(JPushInterface.EXTRA_MESSAGE);
        String extras = bundle.getString(JPushInterface.EXTRA_EXTRA);
        Intent msgIntent = new Intent(CompanyActivity.MESSAGE_RECEIVED_ACTION);
        msgIntent.putExtra(CompanyActivity.KEY_MESSAGE, message);
        if (!ExampleUtil.isEmpty(extras)) {
            JSONObject extraJson = parseExtras(extras);
            if (extraJson != null && extraJson.size() > 0) {
                msgIntent.putExtra(CompanyActivity.KEY_EXTRAS, extras);
            }
        }
        LocalBroadcastManager.getInstance(context).sendBroadcast(msgIntent);
    }

    private static JSONObject parseExtras(String extras) {
        if (ExampleUtil.isEmpty(extras)) {
            return null;
        }
        try {
            return JSON.parseObject(extras);
        } catch (RuntimeException e) {
            Log.w(TAG, "推送附加字段不是JSON: " + extras);
            return null;
        }
    }
}
