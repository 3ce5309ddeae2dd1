package com.dordeno.dorritro.home.service;

import android.app.Activity;
import android.app.Application;
import android.content.Context;

import com.selterel.garvotia.module.service.notification.INotificationService;
import com.selterel.garvotia.module.service.notification.push.NotificationMessage;
import com.selterel.garvotia.module.service.notification.push.PushMsgIntent;

import java.util.Set;

/**
 * Stand-in for the outside push service behind INotificationService: there is no push channel
 * here, so it shows and sends nothing and every push type is unknown.
 */
public class NotificationServiceImpl implements INotificationService {

    @Override
    public void init(Context context) {
    }

    @Override
    public void showNotification(Application application, NotificationMessage message, boolean appGoBackGround, boolean appHomeGround) {
    }

    @Override
    public void showLocalNotification(Activity activity, NotificationMessage message, long videoId, boolean isSilent) {
    }

    @Override
    public void handlerMsgEvent(Activity activity, PushMsgIntent msgIntent) {
    }

    @Override
    public String checkPushType(int todoCode) {
        return "unknown";
    }

    @Override
    public void setPushTags(Set<String> tags) {
    }
}
