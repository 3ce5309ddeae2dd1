/*
 * Holds one music track for recording. setMusicParams resolves the track's MediaItem through
 * IMusicSelectService2 and prepares a MediaPlayer on its file; syncPlay seeks to the trim start
 * plus the recorded total time and starts it; pausePlay, stopPreview and onDestroy pause or
 * release it. playState records which of these happened last, and the delete-confirm click handler
 * clears the track through setMusicParams(null).
 */
package com.selterel.garvotia.module.tool.camera.record2.present.impl;

import android.media.MediaPlayer;
import android.text.TextUtils;

import com.dordeno.dorritro.router.ModuleServiceMgr;
import com.lorlavia.mobile.tools.service.editor.MediaItem;
import com.lorlavia.mobile.tools.service.music.IMusicSelectService2;
import com.lorlavia.mobile.tools.service.tool.music.MusicOutParams;
import com.selterel.garvotia.module.tool.camera.record2.present.IMusicPresentHelper;
import com.selterel.garvotia.module.tool.camera.record2.ui.ICameraPreviewView;

/**
 * Plays the picked track in step with the recording: from the trim start plus what is recorded,
 * paused with it; the delete confirmation removes it.
 */
public class MusicPresentHelperImpl implements IMusicPresentHelper {
    public Provider provider;
    /**
     * Kept even when the path is empty or the player fails to prepare, so getTrimRange still
     * reports the range.
     */
    public MusicOutParams params;
    public MediaItem mediaItem;
    public MediaPlayer player;
    public PlayState playState = PlayState.None;

    public MusicPresentHelperImpl(Provider provider) {
        this.provider = provider;
    }

    @Override
    public void setMusicParams(MusicOutParams params) {
        this.params = params;
        // The old item and player are dropped first, so a new or null track never leaves the
        // previous one playing.
        mediaItem = null;
        releasePlayer();
        // A null params or an empty path leaves no player, which turns syncPlay, seekTo and
        // pausePlay into no-ops.
        if (params == null || TextUtils.isEmpty(params.mMusicFilePath))
            return;
        mediaItem = ModuleServiceMgr.getService(IMusicSelectService2.class).getMediaItemByPath(provider.getActivity(), params.mMusicFilePath);
        try {
            player = new MediaPlayer();
            player.setDataSource(params.mMusicFilePath);
            // prepare() blocks until the file is ready; any failure releases the half-built player
            // and leaves player null, while mediaItem stays set.
            player.prepare();
        } catch (Exception e) {
            releasePlayer();
        }
    }

    @Override
    public MediaItem getMediaItem() {
        return mediaItem;
    }

    @Override
    public int[] getTrimRange() {
        if (params == null)
            return new int[]{0, 0};
        // The end is start plus length: mMusicStartPos 2000 and mMusicLength 15000 give {2000,
        // 17000}.
        return new int[]{params.mMusicStartPos, params.mMusicStartPos + params.mMusicLength};
    }

    @Override
    public PlayState getPlayState() {
        return playState;
    }

    /** Plays from trim start plus the recorded time while recording; pauses otherwise. */
    @Override
    public void syncPlay() {
        if (player == null)
            return;
        int recorded = provider.getCameraPro().getRecordApi().getTimeline().getTotalTime();
        // Example: trim start 2000 with 4500 already recorded seeks to 6500, so the music picks up
        // where the last clip ended.
        seekTo(getTrimRange()[0] + recorded);
        player.start();
        playState = PlayState.Playing;
    }

    @Override
    public void pausePlay() {
        if (player != null && player.isPlaying()) {
            player.pause();
            // AutoPause is set only if the player was actually playing; otherwise playState is
            // left as it was.
            playState = PlayState.AutoPause;
        }
    }

    @Override
    public void stopMusic() {
        pausePlay();
    }

    @Override
    public void stopPreview() {
        // Unlike pausePlay, this resets playState to None even when there is no player.
        if (player != null)
            player.pause();
        playState = PlayState.None;
    }

    @Override
    public void seekTo(int position) {
        if (player != null)
            player.seekTo(position);
    }

    @Override
    public void test() {
    }

    @Override
    public ClickHandler getClickHandler() {
        // Each call builds a new handler, and all of them act on this helper's shared state.
        return new ClickHandler() {
            @Override
            public void onClick(ICameraPreviewView.ClickTarget target, Object tag0, Object tag1) {
                ICameraPreviewView view = provider.getPreviewView();
                switch (target) {
                    case MusicDelete:
                        view.getDialogTool().showMusicDialog();
                        break;
                    case MusicDeleteCheckCancel:
                        view.getDialogTool().dismissMusic(null);
                        break;
                    case MusicDeleteCheckSure:
                        view.getDialogTool().dismissMusic(null);
                        // Clearing the params releases the player and drops the item, so
                        // getMediaItem returns null afterwards.
                        setMusicParams(null);
                        break;
                    default:
                        break;
                }
            }
        };
    }

    @Override
    public void onDestroy() {
        releasePlayer();
    }

    public final void releasePlayer() {
        if (player != null)
            player.release();
        // Nulling the field after release keeps later calls from reaching a released player.
        player = null;
        playState = PlayState.None;
    }
}
