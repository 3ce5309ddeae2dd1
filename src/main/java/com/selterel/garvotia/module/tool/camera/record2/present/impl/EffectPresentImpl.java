/*
 * Reacts to recording events by hiding or showing the countdown picker and the row of top icons on
 * the preview view, and asks the camera's sticker API to refresh. Each view access goes through
 * provider.getPreviewView() and is skipped when that returns null; applyTemplate goes to the
 * camera directly.
 */
package com.selterel.garvotia.module.tool.camera.record2.present.impl;

import com.selterel.garvotia.module.tool.camera.record2.present.EffectPresent;
import com.selterel.garvotia.module.tool.camera.record2.ui.ICameraPreviewTopThree;
import com.selterel.garvotia.module.tool.camera.record2.ui.ICameraPreviewView;

/**
 * The screen around a recording: the countdown picker, and the top icons hidden while recording
 * and shown again when it pauses.
 */
public class EffectPresentImpl implements EffectPresent {
    public Provider provider;

    public EffectPresentImpl(Provider provider) {
        this.provider = provider;
    }

    /**
     * Returns true only when a visible picker was hidden, and false when there is no view or the
     * picker was already hidden.
     */
    @Override
    public boolean closeCountDown() {
        ICameraPreviewView view = provider.getPreviewView();
        if (view == null || !view.getCountdownTool().isVisible())
            return false;
        view.getCountdownTool().setVisible(false);
        return true;
    }

    @Override
    public void showCountDown() {
        if (provider.getPreviewView() != null)
            provider.getPreviewView().getCountdownTool().setVisible(true);
    }

    @Override
    public void onRecordStart() {
        // A start hides both the picker and the top icons; pause and toggle only bring the icons
        // back, leaving the picker closed.
        closeCountDown();
        setTopIcons(ICameraPreviewTopThree.ViewState.Gone);
    }

    @Override
    public void onRecordPaused() {
        setTopIcons(ICameraPreviewTopThree.ViewState.Show);
    }

    /**
     * Shows the icons whichever way the recording was toggled, the same as a pause.
     */
    @Override
    public void onRecordToggled() {
        setTopIcons(ICameraPreviewTopThree.ViewState.Show);
    }

    /** Re-applies the sticker set on the camera once the preview runs. */
    @Override
    public void applyTemplate() {
        provider.getCameraPro().getStickerApi().refresh();
    }

    @Override
    public void onDestroy() {
    }

    public final void setTopIcons(ICameraPreviewTopThree.ViewState state) {
        if (provider.getPreviewView() != null)
            provider.getPreviewView().getTopThreeTool().setState(state);
    }
}
