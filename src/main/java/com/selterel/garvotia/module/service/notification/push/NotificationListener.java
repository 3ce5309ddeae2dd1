package com.selterel.garvotia.module.service.notification.push;

/**
 * Told of each push message received and of each new push token.
 */
public interface NotificationListener {

    void onMessageReceived(NotificationMessage message);

    void onTokenRefresh(String token);
}
