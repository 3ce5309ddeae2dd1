// Stand-in for the camera module's com.selterel.moblle.camera.api.basic.BasicEvents (no registry serves it): the
// camera's listeners.
package com.selterel.moblle.camera.api.basic;

import java.util.concurrent.CopyOnWriteArrayList;

public class BasicEvents {
    private final CopyOnWriteArrayList<Listener> listeners = new CopyOnWriteArrayList<>();

    public interface Listener {
        void onCameraOpened();

        void onCameraClosed();

        void onPreviewStarted();

        void onPreviewStopped();

        void onPreviewSizeUpdate();
    }

    public void register(Listener listener) {
        listeners.addIfAbsent(listener);
    }

    public void unRegister(Listener listener) {
        listeners.remove(listener);
    }

    public void cameraOpened() {
        for (Listener listener : listeners) listener.onCameraOpened();
    }

    public void cameraClosed() {
        for (Listener listener : listeners) listener.onCameraClosed();
    }

    public void previewStarted() {
        for (Listener listener : listeners) listener.onPreviewStarted();
    }

    public void previewStopped() {
        for (Listener listener : listeners) listener.onPreviewStopped();
    }
}
