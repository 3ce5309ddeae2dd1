package com.dordeno.mobile.base.push;

import android.content.Context;

/**
 * The push module's message callback, set by the app on PushManager.
 */
public interface PushMessageHandler {
    void handle(Context context, PushMessage message);
}
