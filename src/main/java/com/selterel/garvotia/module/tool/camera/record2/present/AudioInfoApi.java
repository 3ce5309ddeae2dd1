package com.selterel.garvotia.module.tool.camera.record2.present;

import com.selterel.garvotia.module.tool.camera.record2.ui.ICameraPreviewView;
import com.selterel.moblle.camera.api.ICameraPro;

/**
 * The camera's basic presenter: which camera is open, and swapping it.
 */
public interface AudioInfoApi {
    void onBindView();

    int getCameraId();

    void swapCamera();

    void onDestroy();

    interface Provider {
        ICameraPro getCameraPro();

        FilterPresent getFilterPresent();

        ICameraPreviewView getPreviewView();
    }
}
