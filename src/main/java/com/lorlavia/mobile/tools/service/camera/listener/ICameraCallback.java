package com.lorlavia.mobile.tools.service.camera.listener;

/**
 * Events of the camera: connection, preview, recording, effects and face detection.
 */
public interface ICameraCallback {

    void onConnectCallback();

    void onDisconnectCallback();

    void onStartPreviewCallback();

    void onStopPreviewCallback();

    void onStartRecordCallback();

    void onPauseRecordCallback();

    void onResumeRecordCallback();

    void onStopRecordCallback();

    void onTimeCallback(int progress);

    void onEffectSet();

    void onFaceDetectedCallback(boolean isDetected);
}
