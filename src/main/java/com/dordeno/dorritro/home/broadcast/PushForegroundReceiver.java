/*
 * Handles the close button of a local notification: it posts a "type_close" LocalPushEvent on the
 * event bus, cancels the notification with id 10000, and records a close event tagged with whether
 * the app was in the foreground. Any other action is logged and otherwise ignored.
 */
package com.dordeno.dorritro.home.broadcast;

import android.app.NotificationManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.dordeno.dorritro.eventbus.LocalPushEvent;
import app.apk.UserBehaviorStats;

import java.util.HashMap;

import logging.Logger;

import app.event.EventBusHelper;

public class PushForegroundReceiver extends BroadcastReceiver {
    @Override
    public void onReceive(Context context, Intent intent) {
        String action = intent.getAction();
        logging.Logger.log("PushForegroundReceiver", "onReceive: action = " + action);
        // The action is compared ignoring case; a null or empty action does nothing beyond the log
        // line.
        if (!TextUtils.isEmpty(action) && action.equalsIgnoreCase("close_local_notification_action")) {
            EventBusHelper.getInstance().post(new LocalPushEvent("type_close"));
            NotificationManager manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
            if (manager != null) {
                manager.cancel(10000);
            }
            // A missing extra is reported as "false".
            boolean isForeground = intent.getBooleanExtra("isForeground", false);
            Logger.log("PushForegroundReceiver", "onReceive: isForeground = " + isForeground);
            HashMap<String, String> map = new HashMap<>();
            map.put("isForeground", String.valueOf(isForeground));
            UserBehaviorStats.getInstance().onKVEvent(context, "EVENT_LOCAL_NOTIFICAITON_BUTTON_CLOSE",
                    map);
        }
    }
}
