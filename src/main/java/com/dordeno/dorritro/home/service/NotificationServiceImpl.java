package com.dordeno.dorritro.home.service;

import android.app.Activity;
import android.app.Application;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;

import androidx.core.app.NotificationCompat;

import app.apk.TodoDispatcher;

import com.dordeno.mobile.component.push.NotifyOpenActivity;
import com.privatra.status.video.edit.R;
import com.selterel.garvotia.module.service.notification.INotificationService;
import com.selterel.garvotia.module.service.notification.push.NotificationMessage;
import com.selterel.garvotia.module.service.notification.push.PushMsgIntent;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.Set;

/**
 * The app's notification service: a push or local recall message is shown as a system
 * notification whose tap opens NotifyOpenActivity with the message's event as its "extra"; a
 * scheme or referrer jump goes to the todo codes. No todo code names a push type here.
 */
public class NotificationServiceImpl implements INotificationService {

    private static final String CHANNEL_ID = "push";
    /**
     * Used as both notification id and PendingIntent request code, raised before each use so the
     * first is 1; each message gets a new notification instead of replacing the last. It starts
     * over with each new instance.
     */
    private int notificationId = 0;

    @Override
    public void init(Context context) {
    }

    @Override
    public void showNotification(Application application, NotificationMessage message, boolean appGoBackGround, boolean appHomeGround) {
        // The app state flags are not used, and a push is never silent.
        show(application, message, false);
    }

    @Override
    public void showLocalNotification(Activity activity, NotificationMessage message, long videoId, boolean isSilent) {
        show(activity, message, isSilent);
    }

    private void show(Context context, NotificationMessage message, boolean isSilent) {
        JSONObject event = new JSONObject();
        JSONObject extra = new JSONObject();
        try {
            event.put("a", message.getEventTodoCode());
            event.put("b", message.getEventTodoContent());
            extra.put("message_type", message.getType());
            extra.put("event", event.toString());
        } catch (JSONException e) {
            return;
        }
        Intent open = new Intent(context, NotifyOpenActivity.class)
                .setData(Uri.parse("app://push/open?extra=" + Uri.encode(extra.toString())))
                .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        NotificationManager manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        // Channels exist from API 26; creating it again with the same values leaves it unchanged.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            manager.createNotificationChannel(new NotificationChannel(CHANNEL_ID, context.getString(R.string.app_name), NotificationManager.IMPORTANCE_DEFAULT));
        }
        notificationId++;
        manager.notify(notificationId, new NotificationCompat.Builder(context, CHANNEL_ID)
                .setSmallIcon(R.mipmap.ic_launcher_round)
                .setContentTitle(context.getString(R.string.app_name))
                .setSilent(isSilent)
                .setAutoCancel(true)
                .setContentIntent(PendingIntent.getActivity(context, notificationId, open, PendingIntent.FLAG_IMMUTABLE))
                .build());
    }

    @Override
    public void handlerMsgEvent(Activity activity, PushMsgIntent msgIntent) {
        TodoDispatcher.dispatchTodo(activity, msgIntent.todoCode, msgIntent.todoContent, msgIntent.from);
    }

    @Override
    public String checkPushType(int todoCode) {
        return "unknown";
    }

    @Override
    public void setPushTags(Set<String> tags) {
    }
}
