/*
 * Presenter behind a RecommendView that shows recommended music and lets the user pick a track,
 * implementing TrackController. The constructor reads the editor type, a maximum selection time
 * and an optional already-selected media item from the bundle, then sets up a MusicListManager, a
 * MusicPlayHelper and a MusicFavoriteDataHelper. Hot-music results and favorite pages both pass
 * through prependSelectedMedia before reaching the view, but only the hot-music list is cached in
 * audioList, which pause reuses. pause and setPlaying each attach one data source's callback and
 * detach the other's. Choosing a track uses a cached TopMusic when one exists and otherwise
 * downloads it before telling the view.
 */
package com.selterel.garvotia.module.tool.music.presenter.impl;

import android.os.Bundle;
import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import app.music.select.TrackController;
import com.privatra.dorritro.library.commonutils.DimenUtils;
import com.selterel.garvotia.module.tool.music.view.RecommendView;

import com.dordeno.dorritro.lyric.LyricInfoEntity;
import com.dordeno.wecycle.module.db.entity.TopMusic;
import com.lorlavia.mobile.tools.service.editor.MediaItem;
import com.lorlavia.mobile.tools.service.music.IMusicPlayerService;
import com.lorlavia.mobile.tools.service.music.TopMediaItem;
import com.lorlavia.mobile.tools.service.tool.editor.EditorType;
import com.selterel.garvotia.module.tool.music.bean.AudioBean;
import com.selterel.garvotia.module.tool.music.bean.HotMusicDataBean;
import com.selterel.garvotia.module.tool.music.helper.AudioDownloader;
import com.selterel.garvotia.module.tool.music.module.MusicFavoriteDataHelper;
import com.selterel.garvotia.module.tool.music.module.MusicListManager;
import com.selterel.garvotia.module.tool.music.module.MusicPlayHelper;

import music.TopMusicManager;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class MusicRecommendPresenterImpl implements TrackController {

    private static final String TAG = "MusicRecommendPresenterImpl";

    private MusicListManager musicDataHelper;
    private MusicPlayHelper musicPlayHelper;
    private MusicFavoriteDataHelper favoriteDataHelper;

    private AudioBean selectedAudio;
    /**
     * Page number handed to the favorites helper: setPlaying sets it and play advances it by one,
     * so it is 0 until setPlaying runs.
     */
    private int pageIndex;
    /**
     * Last position reported by the player listener; addAudio resets it to 0 and getPosition
     * returns it.
     */
    private long playProgress;
    /**
     * Comes from the bundle and is -1 when the key is absent; computeStartOffset falls back to it
     * for negative requests.
     */
    private int maxSelectTime;
    private RecommendView view;
    @Nullable
    private MediaItem selectedMedia; // 当前已选音乐
    private List<AudioBean> audioList; // 当前列表数据

    /**
     * Upper bound on hot-music rows before the selected media is prepended: 25 parsed items become
     * the first 10, plus the selected item at the front, giving 11 rows.
     */
    private final static int PAGE_SIZE = 10;

    /**
     * Only onHotMusicLoaded does any work here. The other callbacks do nothing, and the
     * top-media getters return null.
     */
    private final MusicListManager.MusicListCallback dataCallback = new MusicListManager.MusicListCallback() {
        @Override
        public void onAudioListUpdated(List<AudioBean> audioList) {
        }

        @Override
        public void onHotMusicLoaded(HotMusicDataBean hotMusicDataBean) {
            LyricInfoEntity lyricInfoEntity = hotMusicDataBean.getRecommendLyricInfoEntity();
            // A missing lyric entity, missing data or null audio list leaves the view untouched.
            if (null != lyricInfoEntity && null != lyricInfoEntity.getData()) {
                List<LyricInfoEntity.AudiolistBean> musicList = lyricInfoEntity.getData().getAudiolistX();
                if (null == musicList) {
                    return;
                }
                List<AudioBean> audioList = AudioBean.parseList(musicList);
                if (!DimenUtils.isEmpty(audioList)) {
                    // subList gives the first PAGE_SIZE entries, and that trimmed list, with the
                    // selected media prepended, is what gets cached.
                    if (audioList.size() > PAGE_SIZE) {
                        view.setAudioDataSource(storeAudioList(prependSelectedMedia(audioList.subList(0, PAGE_SIZE))));
                    } else {
                        view.setAudioDataSource(storeAudioList(prependSelectedMedia(audioList)));
                    }
                }
            }
        }

        @Override
        public void onAudioListLoaded(List<AudioBean> audioList) {
        }

        @Override
        public Map<String, TopMediaItem> getTopMediaItemMap() {
            return null;
        }

        @Override
        public List<TopMediaItem> getTopMediaItems() {
            return null;
        }
    };

    private final MusicFavoriteDataHelper.FavoriteCallback favoriteCallback = new MusicFavoriteDataHelper.FavoriteCallback() {
        @Override
        public void onFavoriteLoaded(List<AudioBean> audioBeans) {
            // Favorite pages are shown but not stored in audioList, so pause later reloads hot
            // music instead of showing favorites again.
            view.setAudioDataSource(prependSelectedMedia(audioBeans));
        }

        @Override
        public List<TopMediaItem> getTopMediaItems() {
            return new ArrayList<>();
        }
    };

    public MusicRecommendPresenterImpl(RecommendView musicRecommendView, @NonNull Bundle paramsBundle) {
        this.view = musicRecommendView;
        // The bundle must hold the editor type's name under the EditorType class-name key; valueOf
        // throws if it is missing or not a constant.
        EditorType editorType = EditorType.valueOf(paramsBundle.getString(EditorType.class.getName()));
        maxSelectTime = paramsBundle.getInt("maxSelectTime", -1);
        // May be null; prependSelectedMedia and pickAudio then pass lists through or return null.
        selectedMedia = paramsBundle.getParcelable("mediaSelected");
        musicDataHelper = new MusicListManager(editorType);
        musicDataHelper.setListener(dataCallback);
        musicPlayHelper = new MusicPlayHelper();
        // The progress listener is only attached when init succeeds, so otherwise playProgress
        // never changes except through addAudio.
        if (musicPlayHelper.init()) {
            musicPlayHelper.setListener(new IMusicPlayerService.Listener() {
                @Override
                public void onProgressChanged(long currentPos, int duration) {
                    playProgress = currentPos;
                }

                @Override
                public void onStopAndBack() {
                }

                @Override
                public void onStopAndBackAndStart() {
                }
            });
        }
        favoriteDataHelper = new MusicFavoriteDataHelper();
        favoriteDataHelper.setCallback(favoriteCallback);
    }

    /**
     * Keeps the list shown to the view so pause can show it again without another load.
     */
    private List<AudioBean> storeAudioList(List<AudioBean> audioList) {
        this.audioList = audioList;
        return audioList;
    }

    /**
     * Builds a bean from the selected media's cover, id, title, artist and duration (as a string),
     * puts it first, and drops any entry with the same audio id so the track appears once: [A, B,
     * C] with B matching gives [selected, A, C]. Every bean must have a net bean, since its id is
     * read.
     */
    private List<AudioBean> prependSelectedMedia(List<AudioBean> audioBeans) {
        if (null == this.selectedMedia || DimenUtils.isEmpty(audioBeans)) {
            return audioBeans;
        }
        ArrayList<AudioBean> list = new ArrayList<>();
        AudioBean selectAudioBean = new AudioBean();
        selectAudioBean.setNetBean(new LyricInfoEntity.AudiolistBean());
        selectAudioBean.getNetBean().setCoverurl(selectedMedia.coverPath);
        selectAudioBean.getNetBean().setAudioid(selectedMedia.mediaId);
        selectAudioBean.getNetBean().setName(selectedMedia.title);
        selectAudioBean.getNetBean().setAuther(selectedMedia.artist);
        selectAudioBean.getNetBean().setDuration(String.valueOf(selectedMedia.duration));
        // An existing TopMediaItem is reused; a plain MediaItem is wrapped in a new one.
        if (selectedMedia instanceof TopMediaItem) {
            selectAudioBean.setTopMediaItem((TopMediaItem) selectedMedia);
        } else {
            selectAudioBean.setTopMediaItem(new TopMediaItem(selectedMedia));
        }
        list.add(selectAudioBean);
        for (AudioBean audioBean : audioBeans) {
            if (!TextUtils.equals(audioBean.getNetBean().getAudioid(), selectedMedia.mediaId)) {
                list.add(audioBean);
            }
        }
        return list;
    }

    @Override
    public void stop() {
    }

    @Override
    public long getPosition() {
        // Playback is stopped first, then the last progress the listener recorded is returned.
        musicPlayHelper.stop();
        return playProgress;
    }

    @Override
    public void pause() {
        // With a cached list the view is refilled directly; otherwise the hot-music listener is
        // reattached and the favorites callback removed, so only the hot-music result is routed to
        // the view.
        if (!DimenUtils.isEmpty(audioList)) {
            view.setAudioDataSource(audioList);
        } else {
            musicDataHelper.setListener(dataCallback);
            favoriteDataHelper.setCallback(null);
            musicDataHelper.loadMusicData(false);
        }
    }

    @Override
    public boolean isRunning() {
        return false;
    }

    @Override
    public void setPlayingAudio(AudioBean audioBean) {
        this.selectedAudio = audioBean;
        if (audioBean != null) {
            // The audio id must parse as a long, or this throws NumberFormatException before any
            // lookup.
            final TopMusic topMusic = TopMusicManager.getInstance().getTopMusic(Long.parseLong(audioBean.getNetBean().getAudioid()));
            if (null == topMusic) {
                // Not cached yet: the view is notified only after a successful download; errors
                // leave it unnotified.
                AudioDownloader audioDownloader = new AudioDownloader(audioBean);
                audioDownloader.setCallback(new AudioDownloader.DownloadCallback() {
                    @Override
                    public void onStart() {

                    }

                    @Override
                    public void onSuccess() {
                        view.onAudioUsed(audioBean);
                    }

                    @Override
                    public void onError(int errorCode, String msg) {

                    }

                    @Override
                    public void onDownloadProgress(long progress) {

                    }
                });
                audioDownloader.start();
            } else {
                // Cached: the TopMusic is converted to a media item on the bean and the view is
                // told at once.
                audioBean.setTopMediaItem(AudioBean.parseTopMusic(topMusic));
                view.onAudioUsed(audioBean);
            }
        }
    }

    @Override
    public void play() {
        // Increments before loading, so after setPlaying(2) a call here requests page 3.
        pageIndex++;
        favoriteDataHelper.loadFavorites(pageIndex, 0L);
    }

    @Override
    public AudioBean pickAudio(List<AudioBean> audioBeans) {
        // Returns the first bean whose audio id equals the selected media id, or null when nothing
        // is selected, the list is empty or no id matches.
        if (null != selectedMedia && !DimenUtils.isEmpty(audioBeans)) {
            for (AudioBean audioBean : audioBeans) {
                if (TextUtils.equals(audioBean.getNetBean().getAudioid(), selectedMedia.mediaId)) {
                    return audioBean;
                }
            }
        }
        return null;
    }

    @Override
    public void setSource(String source) {

    }

    @Override
    public void setPlaying(int uniquePtr, boolean isOnline) {
        // Switches to the favorites source: the hot-music listener is removed, uniquePtr becomes
        // the page index, and isOnline chooses a reload rather than a plain load.
        musicDataHelper.setListener(null);
        favoriteDataHelper.setCallback(favoriteCallback);
        pageIndex = uniquePtr;
        if (isOnline) {
            favoriteDataHelper.reloadFavorites(pageIndex, 0L);
        } else {
            favoriteDataHelper.loadFavorites(pageIndex, 0L);
        }
    }

    @Override
    public int computeStartOffset(MediaItem musicInfo, int param) {
        // A negative request falls back to maxSelectTime and the result is capped at the item's
        // duration: -1 with maxSelectTime 15000 and duration 9000 yields 9000. If maxSelectTime is
        // also -1, the result stays -1.
        if (param < 0) {
            param = maxSelectTime;
        }
        if (musicInfo != null && param > musicInfo.duration) {
            param = (int) musicInfo.duration;
        }
        return param;
    }

    @Override
    public int getOffset(int offset) {
        // Non-positive offsets become 0: -5 gives 0 and 300 stays 300.
        if (offset <= 0) {
            return 0;
        }
        return offset;
    }

    @Override
    public void addAudio(AudioBean audioBean) {
        // Cleared so getPosition does not report the previous track's position before the listener
        // fires for the new one.
        playProgress = 0;
        musicPlayHelper.startTopMusic(audioBean);
    }
}
