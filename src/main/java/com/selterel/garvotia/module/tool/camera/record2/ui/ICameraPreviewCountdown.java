package com.selterel.garvotia.module.tool.camera.record2.ui;

/**
 * The countdown picker (3 s, 5 s, off) and the seconds left before a recording starts.
 */
public interface ICameraPreviewCountdown {
    void setVisible(boolean visible);

    boolean isVisible();

    void showCount(int seconds);
}
