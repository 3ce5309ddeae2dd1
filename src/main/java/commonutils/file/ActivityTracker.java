/*
 * Holds the last resumed activity through a weak reference, so tracking it does not stop a
 * finished activity from being garbage collected.
 */
package commonutils.file;

import android.app.Activity;

import java.lang.ref.WeakReference;

/**
 * Remembers the activity that was resumed last.
 */
public final class ActivityTracker {
    private static WeakReference<Activity> current = new WeakReference<>(null);

    private ActivityTracker() {
    }

    public static void onResume(Activity activity) {
        current = new WeakReference<>(activity);
    }
}
