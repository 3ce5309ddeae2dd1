// Stand-in for the camera module's com.selterel.moblle.camera.api.basic.BasicApi (no registry serves it): the
// camera's open/close calls.
package com.selterel.moblle.camera.api.basic;

import android.view.ViewGroup;

import com.selterel.mobile.engine.Output;

public interface BasicApi {
    void reopenCamera();

    BasicEvents getEvents();

    Output<CameraListener> getListeners();

    void setPreviewContainer(ViewGroup container);

    void onResume();

    void onPause();

    void onDestroy();

    interface CameraListener {
        void onCameraOpen();

        void onCameraClose();

        void onPreviewStart();

        void onPreviewStop();

        void onPreviewSizeUpdate();
    }
}
