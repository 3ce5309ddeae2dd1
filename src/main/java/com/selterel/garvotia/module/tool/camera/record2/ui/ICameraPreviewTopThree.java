package com.selterel.garvotia.module.tool.camera.record2.ui;

/**
 * The icons along the top of the camera screen, hidden together while recording.
 */
public interface ICameraPreviewTopThree {
    enum ViewState {
        Show, Gone
    }

    void setState(ViewState state);

    ViewState getState();
}
