/*
 * Calls the trim presenter makes on its dialog: download state and percent, the waveform with the
 * track length, the play position and the stop of playback.
 */
package com.selterel.garvotia.module.tool.music.view;

import androidx.annotation.NonNull;

import com.selterel.garvotia.module.tool.music.bean.AudioBean;

/**
 * The trim dialog as its presenter sees it.
 */
public interface TrimView {

    void resetDownloadingViewState(@NonNull AudioBean bean);

    void setAudioWave(Float[] waves, int duration);

    void updatePlayingProgress(long position);

    void updateDownloadProgress(long progress);

    void onMusicStopped();
}
