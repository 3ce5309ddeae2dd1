/*
 * Receives a chosen track through setMusicParams and exposes its MediaItem, with the trim range as
 * an int array. syncPlay, pausePlay, stopMusic, stopPreview and seekTo drive playback, and
 * getPlayState reports one of the four PlayState values. Clicks go through the ClickHandler it
 * returns, and its Provider gives access to the camera, preview, activity, and the record and
 * effect presenters.
 */
package com.selterel.garvotia.module.tool.camera.record2.present;

import androidx.fragment.app.FragmentActivity;

import com.lorlavia.mobile.tools.service.editor.MediaItem;
import com.lorlavia.mobile.tools.service.tool.music.MusicOutParams;
import com.selterel.garvotia.module.tool.camera.record2.ui.ICameraPreviewView;
import com.selterel.moblle.camera.api.ICameraPro;

/**
 * The track recorded along with the camera: played in step with the recording, trimmed, removed.
 */
public interface IMusicPresentHelper {
    enum PlayState {
        None, Preview, Playing, AutoPause
    }

    void setMusicParams(MusicOutParams params);

    MediaItem getMediaItem();

    int[] getTrimRange();

    PlayState getPlayState();

    void syncPlay();

    void pausePlay();

    void stopMusic();

    void stopPreview();

    void seekTo(int position);

    void test();

    ClickHandler getClickHandler();

    void onDestroy();

    interface ClickHandler {
        void onClick(ICameraPreviewView.ClickTarget target, Object tag0, Object tag1);
    }

    interface Provider {
        ICameraPro getCameraPro();

        ICameraPreviewView getPreviewView();

        FragmentActivity getActivity();

        RecordPresent getRecordPresent();

        EffectPresent getEffectPresent();
    }
}
