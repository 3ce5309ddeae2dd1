// Stand-in for the camera module's com.selterel.moblle.camera.api.basic.CameraCallbacks (no registry serves it).
package com.selterel.moblle.camera.api.basic;

public class CameraCallbacks {
    public interface Callback {
        void onConnect();

        void onDisconnect();

        void onStartPreview();

        void onStopPreview();

        void onPreviewSizeUpdate();
    }
}
