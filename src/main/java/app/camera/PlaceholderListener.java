/*
 * A no-op async callback: start, progress, failure and success events are all accepted and
 * ignored.
 */
package app.camera;

import callback.AsyncCallbacks;

public class PlaceholderListener implements AsyncCallbacks.Callback {
    @Override
    public void onStart() {

    }

    @Override
    public void onUpdate(float total, float current) {
    }

    @Override
    public void onFailed(String ex) {

    }

    @Override
    public void onSuccess(Object obj) {
    }
}
