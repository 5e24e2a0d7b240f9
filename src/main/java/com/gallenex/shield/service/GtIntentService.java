/*
 * Receives callbacks from the push SDK by extending its GTIntentService: client id, pass-through
 * messages, online state, command receipts, notification arrival and clicks, and the service
 * process id. All seven overrides have empty bodies, so each event is accepted and dropped without
 * changing any app state.
 */
package com.gallenex.shield.service;

import android.content.Context;

import com.igexin.sdk.GTIntentService;
import com.igexin.sdk.message.GTCmdMessage;
import com.igexin.sdk.message.GTNotificationMessage;
import com.igexin.sdk.message.GTTransmitMessage;

/**
 * 继承 GTIntentService 接收来自个推的消息<br>
 * onReceiveMessageData 处理透传消息<br>
 * onReceiveClientId 接收 cid <br>
 * onReceiveOnlineState cid 离线上线通知 <br>
 * onReceiveCommandResult 各种事件处理回执 <br>
 */
public class GtIntentService extends GTIntentService {
    /**
     * 接收 cid
     */
    @Override
    public void onReceiveClientId(Context context, String clientId) {

    }

    /**
     * 处理透传消息
     */
    @Override
    public void onReceiveMessageData(Context context, GTTransmitMessage message) {

    }

    /**
     * cid 离线上线通知
     */
    @Override
    public void onReceiveOnlineState(Context context, boolean online) {

    }

    /**
     * 各种事件处理回执
     */
    @Override
    public void onReceiveCommandResult(Context context, GTCmdMessage message) {

    }

    /**
     * 通知到达
     */
    @Override
    public void onNotificationMessageArrived(Context context, GTNotificationMessage message) {

    }


    /**
     * 通知点击
     */
    @Override
    public void onNotificationMessageClicked(Context context, GTNotificationMessage message) {

    }

    /**
     * Gets the process id of the push service; like the other callbacks it ignores the value.
     */
    @Override
    public void onReceiveServicePid(Context context, int pid) {

    }
}
