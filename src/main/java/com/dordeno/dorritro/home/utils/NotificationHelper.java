/*
 * Offers two ways to show a local recall notification for the video whose id and thumbnail URL are
 * kept in preferences. startForegroundPush loads the thumbnail, stores it in the static pushBitmap
 * that PushForegroundService reads, and only then starts that service. showLocalRecallNotification
 * builds a nested JSON message and passes it to the notification module service with the same
 * video id and image.
 */
package com.dordeno.dorritro.home.utils;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Build;
import android.text.TextUtils;

import com.privatra.dorritro.library.commonutils.PreferenceUtils;
import com.dordeno.dorritro.home.service.PushForegroundService;
import com.dordeno.dorritro.router.ModuleServiceMgr;
import app.apk.ImageLoadHelper;
import com.selterel.garvotia.module.service.notification.INotificationService;
import com.selterel.garvotia.module.service.notification.push.NotificationMessage;
import com.selterel.garvotia.module.service.update.IImageLoadSuccess;

import org.json.JSONException;
import org.json.JSONObject;

public class NotificationHelper {

    public static final String TAG = "NotificationHelper";
    public static final int MODE_DEFAULT = 0;
    public static final int MODE_SHOW = 1;
    public static final int MODE_CLOSE = 2;

    /**
     * This is written only when an image loads, so it stays null until the first load and then
     * holds the latest bitmap.
     */
    public static Bitmap pushBitmap;

    public static void startForegroundPush(Activity activity) {
        Intent intent = new Intent(activity, PushForegroundService.class);
        String imageUrl = PreferenceUtils.getString(activity, "sp_push_local_video_thumbnail", "");
        // With no stored thumbnail URL, the service is not started at all.
        if (TextUtils.isEmpty(imageUrl)) {
            return;
        }
        ImageLoadHelper.loadImage(imageUrl, new IImageLoadSuccess() {
            @Override
            public void onImageLoadSuccess(Bitmap bitmap) {
                pushBitmap = bitmap;
                // On O and above the service must be started as a foreground service, and it then
                // calls startForeground in onStartCommand.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                    activity.startForegroundService(intent);
                } else {
                    activity.startService(intent);
                }

            }

            @Override
            public void onImageLoadFailed() {
            }
        });
    }

    public static void showLocalRecallNotification(Activity activity) {
        INotificationService iNotificationService = ModuleServiceMgr.getService(INotificationService.class);
        // If no notification service is registered, nothing is shown.
        if (iNotificationService != null) {
            String imageUrl = PreferenceUtils.getString(activity, "sp_push_local_video_thumbnail", "");
            long videoId = PreferenceUtils.getLong(activity, "sp_push_local_video_id", 0L);

            // With videoId 42, info is {"puid":42}, bObject is {"b":"{\"puid\":42}"}, and "event"
            // holds bObject as a string, so the payload is JSON nested inside strings.
            try {
                JSONObject info = new JSONObject();
                info.put("puid", videoId);
                JSONObject bObject = new JSONObject();
                bObject.put("b", info.toString());
                JSONObject jsonObject = new JSONObject();
                jsonObject.put("messageId", "NOTIFICATION_TYPE_LOCAL");
                jsonObject.put("event", bObject.toString());
                jsonObject.put("message_type", "recall_push_msg");
                NotificationMessage notificationMessage = new NotificationMessage("NOTIFICATION_TYPE_LOCAL", jsonObject.toString());
                notificationMessage.setStrImageUrl(imageUrl);
                iNotificationService.showLocalNotification(activity, notificationMessage, videoId, false);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }
}
