/*
 * Declares the recording controls a camera screen drives: start, pause or resume, stop, deleting
 * the last clip, the countdown, and the limits and info read back. Through Provider, an
 * implementation reaches the camera, the preview view, the material, the tool params, the activity
 * and the effect and music presenters.
 */
package com.selterel.garvotia.module.tool.camera.record2.present;

import android.app.Activity;

import com.lorlavia.mobile.tools.service.MaterialInfo;
import com.lorlavia.mobile.tools.service.tool.launcher.ToolActivitiesParams;
import com.selterel.garvotia.module.tool.camera.record2.ui.ICameraPreviewView;
import com.selterel.moblle.camera.api.ICameraPro;

/**
 * Recording: start, pause, stop, the countdown before a start, the speed and the clips.
 */
public interface RecordPresent {
    void release();

    void startRecord();

    void pauseRecord(boolean pause);

    void stop();

    void deleteClip();

    /**
     * tag0 and tag1 carry whatever the clicked control attaches; RecordPresentImpl switches on the
     * target alone.
     */
    void onClick(ICameraPreviewView.ClickTarget target, Object tag0, Object tag1);

    boolean isCountingDown();

    void startCountDown();

    void cancelCountDown();

    int getMaxDuration();

    long getTrackLength();

    String getRecordInfo();

    void setProgress(int progress);

    /**
     * RecordPresentImpl asks the Provider on every call rather than caching, and treats a null
     * preview view as absent.
     */
    interface Provider {
        ICameraPro getCameraPro();

        ICameraPreviewView getPreviewView();

        MaterialInfo getMaterialInfo();

        ToolActivitiesParams getToolParams();

        Activity getActivity();

        EffectPresent getEffectPresent();

        IMusicPresentHelper getMusicPresent();
    }
}
