/*
 * Finishes the presenter's activity when run; the back confirmation passes it to the edit dialog's
 * dismiss so the page closes afterwards.
 */
package com.selterel.garvotia.module.tool.camera.record2.present.impl;

public class FinishRunnable implements Runnable {
    public final PreviewCallbackImpl previewCallback;

    public FinishRunnable(PreviewCallbackImpl previewCallback) {
        this.previewCallback = previewCallback;
    }

    @Override
    public void run() {
        previewCallback.presenter.activity.finish();
    }
}
