/*
 * Start and stop notifications, both annotated to run on the main thread.
 */
package app.lifecycle2;

import androidx.annotation.MainThread;

public interface UiCallback {
    @MainThread
    void onStart();

    @MainThread
    void onStop();
}
