/*
 * Runnable posted to the main handler that later shows an already loaded splash ad, using the
 * helper and callback held by the listener that scheduled it.
 */
package app.ad.splash;

import android.app.Activity;

public class DelayedShowTask implements Runnable {
    public final SplashAdLoadListener outer;
    public final Activity activity;

    public DelayedShowTask(final SplashAdLoadListener outer, final Activity activity) {
        this.outer = outer;
        this.activity = activity;
    }

    @Override
    public void run() {
        outer.splashAdHelper.showSplashAd(activity, outer.listener);
    }

}
