/*
 * Handles camera lifecycle events and lens switching for the recording screen. It reaches the
 * camera, preview view and filter presenter only through the Provider passed in. The constructor
 * registers a listener with the camera's basic events, and that listener's onPreviewStarted passes
 * 0 to the preview view's setCameraState. onDestroy unregisters the same listener, so construction
 * and onDestroy must be paired.
 */
package com.selterel.garvotia.module.tool.camera.record2.present.impl;

import com.selterel.moblle.camera.api.basic.BasicEvents;
import com.selterel.garvotia.module.tool.camera.record2.present.AudioInfoApi;

public class BasicPresentImpl implements AudioInfoApi {

    public BasicEvents.Listener cameraListener;
    public Provider callback;

    public BasicPresentImpl(Provider view) {
        this.callback = view;

        cameraListener = new BasicEvents.Listener() {
            @Override
            public void onCameraClosed() {
            }

            @Override
            public void onPreviewStopped() {
            }

            @Override
            public void onPreviewSizeUpdate() {
            }

            @Override
            public void onPreviewStarted() {
                view.getPreviewView().setCameraState(0);
            }

            @Override
            public void onCameraOpened() {
            }
        };

        view.getCameraPro().getBasicApi().getEvents().register(cameraListener);
    }

    @Override
    public void onBindView() {
    }

    @Override
    public int getCameraId() {
        return callback.getCameraPro().getPreviewApi().getMode();
    }


    @Override
    public void swapCamera() {
        // toggleMode reports whether the mode actually changed, and only then is the filter
        // presenter told through onCameraSwapped.
        boolean swap = callback.getCameraPro().getPreviewApi().toggleMode();
        new StringBuilder().append("swapCamera: ").append(swap);
        if (swap) {
            callback.getFilterPresent().onCameraSwapped();
        }
    }

    @Override
    public void onDestroy() {
        callback.getCameraPro().getBasicApi().getEvents().unRegister(cameraListener);
    }
}
