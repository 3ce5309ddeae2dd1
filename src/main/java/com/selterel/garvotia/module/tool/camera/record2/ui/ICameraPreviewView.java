/*
 * Declares the camera screen as presenters reach it: the preview container and content view,
 * setters for camera state, exposure, zoom, focus and progress, and a getter for each tool drawn
 * over the preview. ClickTarget names the tappable controls that presenters switch over, each
 * acting on its own targets. PreviewCallback carries clicks, touches, record toggles and slider
 * changes from the screen back to a presenter.
 */
package com.selterel.garvotia.module.tool.camera.record2.ui;

import android.view.View;
import android.view.ViewGroup;

import com.lorlavia.mobile.tools.service.MaterialInfo;
import com.selterel.garvotia.module.tool.camera.record2.present.IMusicPresentHelper;
import com.selterel.garvotia.module.tool.camera.record2.view.CameraTouchView;

import cameraui.CameraSettings;
import cameraui.DialogTool;
import cameraui.HotMusicRepository;
import cameraui.RecordButtonControl;
import timeline.Timeline2;

/**
 * The camera screen as its presenters see it: the preview container and the tools on top of it.
 */
public interface ICameraPreviewView {

    /**
     * In the presenters here, RecordPresentImpl takes CountDown3/5/Off and the Speed targets,
     * FilterPresentHelperImpl the Filter ones, StickerPresentHelperImpl the Sticker ones and the
     * music click handler the MusicDelete ones.
     */
    enum ClickTarget {
        Test, Complete, CountDownIcon, CountDownClose, CountDown3, CountDown5, CountDownOff,
        MusicReselect, MusicIcon, MusicTitle, MusicTrimClose, MusicDelete, MusicDeleteCheckCancel, MusicDeleteCheckSure,
        SpeedFast, SpeedSlow, SpeedNormal, SpeedIcon,
        BeautyIcon, BeautyClose, BeautyCustom, BeautyCustomBack, BeautyLevel,
        FilterClose, Filter, FilterTemplate,
        StickerClear, StickerClose, StickerIcon, StickerTemplate,
        DeleteClip, SwapCamera, Back, BackIcon, BackCheckSure, BackCheckCancel
    }

    ViewGroup getCameraContainer();

    View getContentView();

    void setCameraState(int state);

    void setExposure(int exposure);

    void setZoom(int value);

    void setTotalProgress(int progress);

    void setFocusPoint(float x, float y);

    void hideFocus();

    /**
     * Presenters call this after a pause, a resume, a clip deletion and on each record time
     * update, passing the record API's timeline.
     */
    void updateRecordProgress(Timeline2 timeline);

    ICameraPreviewFilterTool getFilterTool();

    ICameraPreviewBeauty getBeautyTool();

    ICameraPreviewTopThree getTopThreeTool();

    ICameraPreviewCountdown getCountdownTool();

    ICameraPreviewBottomOtherButtons getOtherButtonsTool();

    ICameraPreviewStickerTool getStickerTool();

    HotMusicRepository getBottomVisibilityTool();

    CameraSettings getCameraSettingsTool();

    DialogTool getDialogTool();

    RecordButtonControl getRecordButtonControl();

    MusicTrimView getMusicTrimView();

    RecordProgress getRecordProgressView();

    void release();

    /** The music bar over the record progress: active while a track is set. */
    interface MusicTrimView {
        boolean isActive();

        void setPosition(int position);
    }

    /** The record progress bar: active while clips are shown on it. */
    interface RecordProgress {
        boolean isActive();

        void setProgress(int progress);
    }

    /** What the screen's controls tell the presenter. */
    interface PreviewCallback {
        void onClick(ClickTarget target);

        /**
         * Presenters read tag0 as a VidTemplate for FilterTemplate and StickerTemplate and ignore
         * it otherwise.
         */
        void onClick(ClickTarget target, Object tag0, Object tag1);

        CameraTouchView.TouchListener getTouchListener();

        void onRecordToggle(boolean ing);

        void onShootClick();

        void onRecordStart();

        void onCountDownStart();

        void onProgressChanged(int progress, boolean fromUser);

        void onFilterChanged(int value, boolean fromUser);

        void onBeautyChanged(int value, boolean fromUser);

        void onBeautyLevel(int value, boolean fromUser);

        String getHashTag();

        String getMaterialId();

        MaterialInfo getMaterialInfo();

        /**
         * Returns the music helper's ClickHandler, which handles the MusicDelete confirmation
         * targets.
         */
        IMusicPresentHelper.ClickHandler getMusicPresent();
    }
}
