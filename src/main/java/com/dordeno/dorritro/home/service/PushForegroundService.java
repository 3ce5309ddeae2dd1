/*
 * Runs a foreground service that shows a notification using the thumbnail bitmap preloaded into
 * NotificationHelper.pushBitmap, and reacts to LocalPushEvent messages on EventBus. onStartCommand
 * puts the service in the foreground, then posts a "type_show" event, which this same service
 * receives on the main thread and only logs. A "type_close" event leaves the foreground,
 * unregisters the receiver if one is registered, and reports a cancel event for the stored video
 * id. The service stays subscribed from onCreate until onDestroy, and it reads the same preference
 * keys that NotificationHelper reads.
 */
package com.dordeno.dorritro.home.service;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.Service;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Build;
import android.os.IBinder;

import androidx.annotation.Nullable;
import androidx.core.app.NotificationCompat;

import com.privatra.dorritro.library.commonutils.PreferenceUtils;
import com.privatra.status.video.edit.R;
import com.dordeno.dorritro.eventbus.LocalPushEvent;
import com.dordeno.dorritro.home.broadcast.PushForegroundReceiver;
import com.dordeno.dorritro.home.utils.NotificationHelper;
import app.apk.UserBehaviorStats;

import java.util.HashMap;

import logging.Logger;

import org.greenrobot.eventbus.ThreadMode;

import org.greenrobot.eventbus.EventBus;

import org.greenrobot.eventbus.Subscribe;

public class PushForegroundService extends Service {

    public static final String TAG = PushForegroundService.class.getSimpleName();
    public static final String BITMAP_TAG_KEY = "tag_bitmap";
    /**
     * The builder uses the same id that onStartCommand creates the channel under; on O and above a
     * notification needs an existing channel.
     */
    private static final String CHANNEL_ID = "push";

    /**
     * Kept so that below N, closing can stop the service with the intent it was started with.
     */
    public Intent serviceIntent;
    /**
     * Guards unregisterReceiver, which throws if the receiver is not registered, and is reset
     * after unregistering so it never runs twice.
     */
    public boolean receiverRegistered = false;

    public PushForegroundReceiver receiver;

    @Override
    public void onCreate(){
        super.onCreate();
        Logger.debug(TAG,"onCreate()");
        // Registration has to happen here because onStartCommand posts an event to this service
        // right away.
        EventBus.getDefault().register(this);
    }

    @Override
    public void onDestroy(){
        // Unsubscribing first stops events reaching a destroyed service; stopForeground(true) also
        // removes the notification.
        EventBus.getDefault().unregister(this);
        stopForeground(true);
        super.onDestroy();
    }

    @Nullable
    @Override
    public IBinder onBind(Intent intent) {
        // Returning null means the service can only be started, not bound.
        return null;
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onShowNotification(LocalPushEvent eventType) {
        // Types are compared ignoring case, and any other type is ignored.
        if ("type_show".equalsIgnoreCase(eventType.type)) {
            logShowNotification();
        } else if ("type_close".equalsIgnoreCase(eventType.type)) {
            stopLocalNotification();
        }
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        serviceIntent = intent;
        // Started with startForegroundService on O and above, so it must put itself in the
        // foreground, under the id that the close action cancels.
        NotificationManager manager = (NotificationManager) getSystemService(NOTIFICATION_SERVICE);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            manager.createNotificationChannel(new NotificationChannel(CHANNEL_ID, getString(R.string.app_name), NotificationManager.IMPORTANCE_DEFAULT));
        }
        startForeground(10000, new NotificationCompat.Builder(this, CHANNEL_ID)
                .setSmallIcon(R.mipmap.ic_launcher_round)
                .setContentTitle(getString(R.string.app_name))
                .setLargeIcon(NotificationHelper.pushBitmap)
                .build());
        // This goes through EventBus back to onShowNotification, which only logs.
        EventBus.getDefault().post(new LocalPushEvent("type_show"));
        return super.onStartCommand(intent, flags, startId);
    }

    public final void stopLocalNotification() {
        // On N and above only the foreground notification is removed and the service keeps
        // running; below N the whole service is stopped.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            stopForeground(STOP_FOREGROUND_REMOVE);
        } else {
            if (serviceIntent != null) {
                stopService(serviceIntent);
            }

        }

        if (receiver != null && receiverRegistered) {
            getApplicationContext().unregisterReceiver(receiver);
            receiverRegistered = false;
        }
        // The default of 0 means no video is stored, so no cancel event is sent.
        long videoId = PreferenceUtils.getLong(getApplicationContext(), "sp_push_local_video_id", 0L);
        if (videoId == 0) {
            return;
        }

        HashMap<String, String> data = new HashMap<>();
        data.put("videoId", String.valueOf(videoId));

        UserBehaviorStats.getInstance().onKVEvent(getApplicationContext(), "EVENT_LOCAL_NOTIFICAITON_CANCEL", data);
    }

    public final void logShowNotification() {
        String imageUrl = PreferenceUtils.getString(getApplicationContext(), "sp_push_local_video_thumbnail", "");
        long videoId = PreferenceUtils.getLong(getApplicationContext(), "sp_push_local_video_id", 0L);

        Bitmap b = NotificationHelper.pushBitmap;
        // The bitmap part prints true when the bitmap is missing.
        Logger.info(TAG,"onStartCommand : imageUrl:" + imageUrl + "  videoId = "
                + videoId + " ; bitmap :" + (b == null));
    }

}
