package com.selterel.garvotia.module.tool.camera.record2.present;

import com.selterel.garvotia.module.tool.camera.record2.ui.ICameraPreviewView;
import com.selterel.moblle.camera.api.ICameraPro;

/**
 * What the screen shows around a recording: the countdown picker and the tools hidden while
 * recording.
 */
public interface EffectPresent {
    boolean closeCountDown();

    void showCountDown();

    void onRecordStart();

    void onRecordPaused();

    void onRecordToggled();

    void applyTemplate();

    void onDestroy();

    interface Provider {
        ICameraPreviewView getPreviewView();

        ICameraPro getCameraPro();

        IMusicPresentHelper getMusicPresent();

        CameraBeautyPresenter getBeautyPresent();
    }
}
