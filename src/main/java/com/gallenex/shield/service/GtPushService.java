package com.gallenex.shield.service;

import com.igexin.sdk.PushService;

/**
 * 个推推送服务: the app's own push service, started by PushManager.initialize (FirstActivity) and
 * run as the SDK's PushService. Messages arrive at GtIntentService.
 */
public class GtPushService extends PushService {
}
