/*
 * Presenter for trimming a single recommended track, implementing PlayerControl for a TrimView.
 * The track counts as prepared once its AudioBean holds a TopMediaItem, filled either from the
 * TopMusicManager cache in the constructor or after pausePlayback downloads it. Once prepared, an
 * engine audio extract helper computes a waveform of the whole track for the view, while the play
 * helper sends progress and stop events to the view. setClipRange stores start and end offsets
 * that resumePlayback reapplies after starting playback. getDuration returns the stored start and
 * getCurrentPosition the stored end.
 */
package com.selterel.garvotia.module.tool.music.presenter.impl;

import androidx.annotation.NonNull;

import app.music.select.PlayerControl;
import com.selterel.garvotia.module.tool.music.view.TrimView;

import music.TopMusicManager;
import com.selterel.media.engine.audio.AudioExtractHelper;

import com.dordeno.dorritro.router.ModuleServiceMgr;
import com.dordeno.wecycle.module.db.entity.TopMusic;
import com.lorlavia.mobile.tools.service.editor.MediaItem;
import com.lorlavia.mobile.tools.service.music.IMusicPlayerService;
import com.selterel.mobile.engineapi.tool.IEngineUtilPro;
import com.selterel.garvotia.module.tool.music.bean.AudioBean;
import com.selterel.garvotia.module.tool.music.helper.AudioDownloader;
import com.selterel.garvotia.module.tool.music.module.MusicPlayHelper;

public class MusicRecommendTrimPresenter implements PlayerControl {

    private TrimView view;
    private AudioBean audioBean;
    private AudioExtractHelper audioExtractHelper;
    private MusicPlayHelper musicPlayHelper;

    /**
     * Both start at 0 and only change through setClipRange.
     */
    private int startTime;
    private int endTime;

    public MusicRecommendTrimPresenter(TrimView musicRecommendTrimView, @NonNull AudioBean audioBean) {
        this.view = musicRecommendTrimView;
        this.audioBean = audioBean;
        musicPlayHelper = new MusicPlayHelper();
        if (musicPlayHelper.init()) {
            musicPlayHelper.setListener(new IMusicPlayerService.Listener() {
                @Override
                public void onProgressChanged(long currentPos, int duration) {
                    view.updatePlayingProgress(currentPos);
                }

                @Override
                public void onStopAndBack() {
                    view.onMusicStopped();
                }

                @Override
                public void onStopAndBackAndStart() {

                }
            });
        }
        // The cache lookup must run before loadAudioWave and the wave listener must be set before
        // extraction, so a cached track gets its waveform drawn right away.
        loadCachedMusic();
        audioExtractHelper = ModuleServiceMgr.getService(IEngineUtilPro.class).newEngineAudioExtractHelper();
        audioExtractHelper.setListener((id, code, wave) -> musicRecommendTrimView.setAudioWave(wave, code));
        loadAudioWave();
    }

    private void loadAudioWave() {
        if (isPrepared() && audioBean.getTopMediaItem() != null) {
            MediaItem mediaItem = audioBean.getTopMediaItem();
            // The extraction covers the whole track, from 0 to the media item's duration, reading
            // from the local path set on the item.
            audioExtractHelper.extract(0, (int) mediaItem.duration, 40, true, mediaItem.path);
        }
    }

    private void loadCachedMusic() {
        // Requires a numeric audio id; a missing TopMusic simply leaves the bean unprepared.
        TopMusic topMusic = TopMusicManager.getInstance().getTopMusic(Long.parseLong(audioBean.getNetBean().getAudioid()));
        if (null != topMusic) {
            audioBean.setTopMediaItem(AudioBean.parseTopMusic(topMusic));
        }
    }

    @Override
    public AudioBean getCurrentAudio() {
        return audioBean;
    }

    @Override
    public void release() {
        musicPlayHelper.stop();
    }

    @Override
    public void pausePlayback() {
        // A prepared track needs no download, so this returns at once. Otherwise a download
        // starts; success resets the view's downloading state and builds the waveform, while an
        // error only resets the state.
        if(isPrepared()){
            return;
        }
        AudioDownloader downloader = new AudioDownloader(audioBean);
        downloader.setCallback(new AudioDownloader.DownloadCallback() {
            @Override
            public void onStart() {

            }

            @Override
            public void onSuccess() {
                view.resetDownloadingViewState(audioBean);
                loadAudioWave();
            }

            @Override
            public void onError(int errorCode, String msg) {
                view.resetDownloadingViewState(audioBean);
            }

            @Override
            public void onDownloadProgress(long progress) {
                view.updateDownloadProgress(progress);
            }
        });
        downloader.start();

    }

    @Override
    public void setClipRange(int startOffset, int endOffset) {
        // The range is kept so resumePlayback can reapply it after restarting, and is also pushed
        // to the player immediately.
        this.startTime = startOffset;
        this.endTime = endOffset;
        musicPlayHelper.setEnd(this.endTime);
        musicPlayHelper.setStart(this.startTime);
    }

    @Override
    public void resumePlayback() {
        musicPlayHelper.startTopMusic(audioBean);
        // A start of 0 is still applied, but an end of 0, the initial value, is not sent to the
        // player.
        if (startTime >= 0) {
            musicPlayHelper.setStart(this.startTime);
        }
        if (endTime > 0) {
            musicPlayHelper.setEnd(this.endTime);
        }
    }

    @Override
    public int getCurrentPosition() {
        return endTime;
    }

    @Override
    public boolean isPrepared() {
        return audioBean.getTopMediaItem() != null;
    }

    @Override
    public int getDuration() {
        return startTime;
    }

    @Override
    public boolean isPlaying() {
        return musicPlayHelper.getPlayState() == IMusicPlayerService.PlayState.PLAY;
    }
}
