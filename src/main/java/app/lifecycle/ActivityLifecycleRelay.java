/*
 * Forwards the application's activity lifecycle events to a LifecycleListener: activity creation,
 * pause and destruction reach the listener, while start, resume, stop and save-state events are
 * received and ignored. One callbacks object, held in a field, is used by both register and
 * unregister.
 */
package app.lifecycle;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

public class ActivityLifecycleRelay {
    public final Application application;
    public final LifecycleListener<Activity> listener;

    public ActivityLifecycleRelay(Application application, LifecycleListener<Activity> listener) {
        this.application = application;
        this.listener = listener;
    }

    public void register() {
        // Removing the callbacks first means repeated register calls leave a single registration
        // instead of stacking duplicates that would notify the listener twice.
        unregister();
        application.registerActivityLifecycleCallbacks(activityCallbacks);
    }

    public void unregister() {
        application.unregisterActivityLifecycleCallbacks(activityCallbacks);
    }

    /**
     * Kept as one final instance because unregistering must pass the same object that was
     * registered.
     */
    public final Application.ActivityLifecycleCallbacks activityCallbacks = new Application.ActivityLifecycleCallbacks() {

        @Override
        public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
            listener.onCreated(activity);
        }

        @Override
        public void onActivityStarted(Activity activity) {

        }

        @Override
        public void onActivityResumed(Activity activity) {

        }

        @Override
        public void onActivityPaused(Activity activity) {
            listener.onPaused(activity);
        }

        @Override
        public void onActivityStopped(Activity activity) {

        }

        @Override
        public void onActivitySaveInstanceState(Activity activity, Bundle outState) {

        }

        @Override
        public void onActivityDestroyed(Activity activity) {
            listener.onDestroyed(activity);
        }
    };
}
