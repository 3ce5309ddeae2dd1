/*
 * Releases a share handler once, when the observed lifecycle reaches ON_DESTROY. It then drops the
 * reference, so a null handler or a repeated event does nothing.
 */
package com.dordeno.share;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleObserver;
import androidx.lifecycle.OnLifecycleEvent;

import app.sns.share.SharePlatform;

public class SnsShareLifecycleObserver implements LifecycleObserver {
    private SharePlatform shareHandler;

    public SnsShareLifecycleObserver(SharePlatform handler) {
        this.shareHandler = handler;
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_DESTROY)
    public void onActivityDestroy() {
        if (shareHandler != null) {
            shareHandler.release();
            shareHandler = null;
        }
    }
}
