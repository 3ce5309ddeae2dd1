package com.dordeno.mobile.base.push;

import com.dordeno.mobile.base.push.log.PushLogger;
import com.dordeno.mobile.base.push.model.PushInfo;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * The push module's manager: holds the app's message handler and the push info per
 * push type; the opened report only goes to the log, as there is no push server.
 */
public class PushManager {
    private static final PushManager INSTANCE = new PushManager();

    private volatile PushMessageHandler messageHandler;
    private final Map<Integer, PushInfo> pushInfos = new ConcurrentHashMap<>();

    public static PushManager getInstance() {
        return INSTANCE;
    }

    public PushMessageHandler getMessageHandler() {
        return messageHandler;
    }

    public void setMessageHandler(PushMessageHandler handler) {
        messageHandler = handler;
    }

    public PushInfo getPushInfo(int pushType) {
        return pushInfos.get(pushType);
    }

    public void setPushInfo(int pushType, PushInfo info) {
        pushInfos.put(pushType, info);
    }

    public void reportNotificationOpened(String extras, String pushType, String token) {
        PushLogger.info("notification opened: type = " + pushType + " extras = " + extras);
    }
}
