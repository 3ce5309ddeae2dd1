/*
 * Entry point for push notifications. init receives a Context, showNotification posts a received
 * message with flags for whether the app has gone to the background or is in the foreground, and
 * showLocalNotification posts one tied to a video id. handlerMsgEvent runs a tapped message's
 * PushMsgIntent inside an activity.
 */
package com.selterel.garvotia.module.service.notification;

import android.app.Activity;
import android.app.Application;
import android.content.Context;

import com.selterel.garvotia.module.service.notification.push.NotificationMessage;
import com.selterel.garvotia.module.service.notification.push.PushMsgIntent;

import java.util.Set;

/**
 * Push messages: shows them as notifications and runs what a tapped one asks for.
 */
public interface INotificationService {

    void init(Context context);

    void showNotification(Application application, NotificationMessage message, boolean appGoBackGround, boolean appHomeGround);

    void showLocalNotification(Activity activity, NotificationMessage message, long videoId, boolean isSilent);

    void handlerMsgEvent(Activity activity, PushMsgIntent msgIntent);

    String checkPushType(int todoCode);

    void setPushTags(Set<String> tags);
}
