/*
 * Drives playback of network tracks for a host view, downloading the audio first and then any
 * lyrics. playAudio queues the audio download on a background scheduler; when it completes, the
 * track is recorded as a TopMusic, the presenter list is refreshed and playDownloadedAudio starts
 * it. playDownloadedAudio fetches the lyric file first if one is offered, stores its path on the
 * saved record, then selects and starts the track. Every listener reads the host's current library
 * bean when the callback fires and compares the reported fileID with that bean's audio or lyric
 * URL, so only the track still shown updates the UI.
 */
package com.selterel.garvotia.module.tool.music.presenter.impl;

import android.text.TextUtils;

import com.privatra.dorritro.library.commonutils.PreferenceUtils;
import com.dordeno.dorritro.lyric.LyricInfoEntity;
import com.dordeno.dorritro.router.ModuleServiceMgr;
import com.dordeno.wecycle.module.db.entity.TopMusic;
import com.lorlavia.mobile.common.service.download.IDownloadListener;
import com.lorlavia.mobile.common.service.download.IDownloadService;
import com.lorlavia.mobile.tools.service.editor.IMusicLibraryBean;
import com.selterel.garvotia.module.tool.music.bean.AudioBean;
import com.selterel.garvotia.module.tool.music.module.LocalMusicDataHelper;
import com.selterel.garvotia.module.tool.music.module.MusicStatistics;

import commonutils.storage.AppPaths;
import com.privatra.dorritro.library.commonutils.FileUtils;

import app.music.select.MusicPlayer;

import app.music.view.TrackView;

import task.TaskChain;

import logging.Logger;

import androidx.annotation.NonNull;

import com.core.module.tool.common.lyric.LyricParser;

import music.TopMusicManager;

import schedulers.SchedulerProvider;

public class DownloadPresenterHelperImpl implements MusicPlayer {

    public static final String TAG = "DownloadPresenterHelper";

    /**
     * Looked up once when the object is built. playAudio returns early when no service was found.
     */
    public final IDownloadService downloadService;

    /**
     * Source of the track view, presenter, activity and current library bean. Callbacks read it
     * when they fire, not when the download was requested.
     */
    public MusicPlayer.Host view;

    public DownloadPresenterHelperImpl(MusicPlayer.Host view) {
        this.view = view;
        this.downloadService = ModuleServiceMgr.getService(IDownloadService.class);
    }

    public static TopMusic toTopMusic(String path, LyricInfoEntity.AudiolistBean bean) {
        return buildTopMusic(path, bean);
    }

    /**
     * Static bridge so nested listener classes can start playback through this instance.
     */
    public static void startPlayback(DownloadPresenterHelperImpl impl, AudioBean bean, boolean isAutoNext) {
        impl.playDownloadedAudio(bean, isAutoNext);
    }

    /**
     * Long.parseLong throws NumberFormatException when the audio id or duration is not a decimal
     * number. For example, an id of "123" becomes 123L. The duration is copied without any unit
     * change.
     */
    @NonNull
    public static TopMusic buildTopMusic(String path, LyricInfoEntity.AudiolistBean bean) {
        TopMusic topMusic = new TopMusic();
        topMusic.setId(Long.parseLong(bean.getAudioid()));
        topMusic.setPath(path);
        topMusic.setTitle(bean.getName());
        topMusic.setDuration(Long.parseLong(bean.getDuration()));
        topMusic.setArtist(bean.getAuther());
        topMusic.setCoverUrl(bean.getCoverurl());
        return topMusic;
    }

    public static MusicPlayer.Host getView(DownloadPresenterHelperImpl impl) {
        return impl.view;
    }

    @Override
    public void playAudio(AudioBean audioBean, boolean isAutoNext) {
        if (audioBean == null || downloadService == null) {
            Logger.info("MusicDownload", "no download target or tool");
            return;
        }
        LyricInfoEntity.AudiolistBean bean = audioBean.getNetBean();
        String url = bean.getAudiourl();
        String file = bean.getDownloadName();
        Logger.debug(TAG, "url:" + url + "/ file:" + file);
        String localAudioPath = AppPaths.rootDir + AppPaths.MUSIC_DIR;

        TaskChain.create()
                .runOn(SchedulerProvider.background())
                .execute(() -> downloadAudioFile(url, file, localAudioPath, bean, isAutoNext));
    }

    /**
     * Runs on the background scheduler. After handing the request to the service, it resets the
     * current track view's progress to 0, but only when the host is showing an AudioBean.
     */
    private void downloadAudioFile(String url, String file, String localAudioPath, LyricInfoEntity.AudiolistBean bean, boolean isAutoNext) throws Exception {
        downloadService.downloadFile(url, file, localAudioPath, new IDownloadListener() {
            @Override
            public void onDownloadComplete(String fileID, String downUrl, String path, long fileSize) {
                MusicPlayer.Host downloadView = getView(DownloadPresenterHelperImpl.this);
                IMusicLibraryBean libraryBean = downloadView.getLibraryBean();
                TopMusic topMusic = toTopMusic(path, bean);
                // The record is saved for every completed download, even if the host has since
                // moved to another track.
                TopMusicManager.getInstance().saveTopMusic(topMusic);
                if (libraryBean instanceof AudioBean) {
                    if (((AudioBean) libraryBean).getNetBean().getAudiourl().equals(fileID)) {
                        // Playback starts only after the refresh callback, so the presenter's list
                        // already holds the newly saved local track.
                        downloadView.getPresenter().refresh(new LocalMusicDataHelper.MusicDataCallback() {
                            @Override
                            public void onLoaded() {
                                startPlayback(DownloadPresenterHelperImpl.this, (AudioBean) libraryBean, isAutoNext);
                            }
                        });
                        // Size is reported as fileSize / 1000 with integer division. For example,
                        // 2,500,000 becomes "2500" and 999 becomes "0".
                        MusicStatistics.getInstance().trackDownloadResult(((AudioBean) libraryBean).getNetBean().getAudioid(), ((AudioBean) libraryBean).getNetBean().getName(), "success", String.valueOf(fileSize / 1000));
                    }
                }
            }

            @Override
            public void onDownloadFailed(String fileID, int code, String msg) {
                // Failures of downloads other than the host's current track are not reported.
                MusicPlayer.Host downloadView = getView(DownloadPresenterHelperImpl.this);
                IMusicLibraryBean libraryBean = downloadView.getLibraryBean();
                if (libraryBean instanceof AudioBean) {
                    if (((AudioBean) libraryBean).getNetBean().getAudiourl().equals(fileID)) {
                        MusicStatistics.getInstance().trackDownloadResult(((AudioBean) libraryBean).getNetBean().getAudioid(), ((AudioBean) libraryBean).getNetBean().getName(), "fail", "fail");
                    }
                }
            }

            @Override
            public void onDownloadProgress(String fileID, long progress) {
                MusicPlayer.Host downloadView = getView(DownloadPresenterHelperImpl.this);
                TrackView musicPlaybackview = downloadView.getTrackController();
                IMusicLibraryBean libraryBean = downloadView.getLibraryBean();
                if (libraryBean instanceof AudioBean) {
                    if (((AudioBean) libraryBean).getNetBean().getAudiourl().equals(fileID) && musicPlaybackview != null) {
                        // The long progress value is narrowed to int before it reaches the view.
                        musicPlaybackview.setDownloadProgress((int) progress);
                    }
                }

            }

            @Override
            public void onDownloadPause() {

            }
        });
        TrackView trackView = view.getTrackController();
        if (view.getLibraryBean() instanceof AudioBean) {
            if (trackView != null) {
                trackView.setDownloadProgress(0);
            }
        }
    }

    @Override
    public void onAudioSelected(AudioBean audioBean) {
        // Downloads only the lyric file and does not start playback. The file is named from the
        // audio id, for example "42.lrc" for id 42.
        if (audioBean == null || TextUtils.isEmpty(audioBean.getNetBean().getLrc())) {
            return;
        }
        Logger.info("Music", "下歌词：" + audioBean.getNetBean().getAudioid());
        downloadService.downloadFile(audioBean.getNetBean().getLrc(), audioBean.getNetBean().getAudioid() + ".lrc", AppPaths.rootDir + AppPaths.MUSIC_DIR, new IDownloadListener() {
            @Override
            public void onDownloadComplete(String fileID, String downUrl, String path, long fileSize) {
                TrackView musicPlayView = getView(DownloadPresenterHelperImpl.this).getTrackController();
                IMusicLibraryBean currentBean = getView(DownloadPresenterHelperImpl.this).getLibraryBean();
                // Without a saved media item or TopMusic record, there is nothing to attach the
                // lyric path to, so the callback stops.
                if (audioBean.getTopMediaItem() == null) {
                    return;
                }
                TopMusic topMusic = TopMusicManager.getInstance().getTopMusic(Long.parseLong(audioBean.getTopMediaItem().mediaId));
                if (topMusic == null) {
                    return;
                }
                topMusic.setLrcPath(path);
                TopMusicManager.getInstance().saveTopMusic(topMusic);

                if (currentBean instanceof AudioBean) {
                    // Compares the lyric URL, not the audio URL, with fileID.
                    if (((AudioBean) currentBean).getNetBean().getLrc().equals(fileID) && musicPlayView != null) {
                        MusicPlayer.Host downloadView = getView(DownloadPresenterHelperImpl.this);
                        downloadView.getPresenter().refresh(new LocalMusicDataHelper.MusicDataCallback() {
                            @Override
                            public void onLoaded() {
                                // Parses the lrcPath read from the current bean after the refresh,
                                // which picks up the path saved above.
                                musicPlayView.setLyric(LyricParser.parse(((AudioBean) currentBean).getTopMediaItem().lrcPath));
                            }
                        });
                    }
                }
            }

            @Override
            public void onDownloadFailed(String fileID, int code, String msg) {

            }

            @Override
            public void onDownloadProgress(String fileID, long progress) {

            }

            @Override
            public void onDownloadPause() {

            }
        });
    }

    public boolean isAutoPlayEnabled;

    /**
     * All routes end in the same start sequence: read the saved list index, clear the selection,
     * select this bean, start it as a top track, and notify the track view. If a lyric URL exists,
     * the lyric download runs first. If it completes but the bean has no saved record, or the
     * host's current bean no longer matches, playback is not started from that callback.
     */
    public final void playDownloadedAudio(AudioBean bean, boolean isAutoNext) {
        if (bean == null) {
            return;
        }

        // Captured before the download and used by the failure path. The success path fetches a
        // fresh track view from the host instead.
        final TrackView playbackView = view.getTrackController();
        if (!TextUtils.isEmpty(bean.getNetBean().getLrc())) {
            Logger.info("Music", "下歌词：" + bean.getNetBean().getAudioid());
            // Uses the bean's own lyric file name, unlike onAudioSelected, which builds the name
            // from the audio id.
            String name = bean.getNetBean().getLiyrcName();
            String localAudioPath = AppPaths.rootDir + AppPaths.MUSIC_DIR;
            downloadService.downloadFile(bean.getNetBean().getLrc(), name, localAudioPath, new IDownloadListener() {
                @Override
                public void onDownloadComplete(String fileID, String downUrl, String path, long fileSize) {
                    TrackView musicPlayView = getView(DownloadPresenterHelperImpl.this).getTrackController();
                    IMusicLibraryBean currentBean = getView(DownloadPresenterHelperImpl.this).getLibraryBean();
                    if (bean.getTopMediaItem() == null) {
                        return;
                    }
                    TopMusic topMusic = TopMusicManager.getInstance().getTopMusic(Long.parseLong(bean.getTopMediaItem().mediaId));
                    if (topMusic == null) {
                        return;
                    }
                    topMusic.setLrcPath(path);
                    TopMusicManager.getInstance().saveTopMusic(topMusic);

                    if (currentBean instanceof AudioBean) {
                        if (((AudioBean) currentBean).getNetBean().getLrc().equals(fileID) && musicPlayView != null) {
                            MusicPlayer.Host downloadView = getView(DownloadPresenterHelperImpl.this);
                            downloadView.getPresenter().refresh(new LocalMusicDataHelper.MusicDataCallback() {
                                @Override
                                public void onLoaded() {
                                    if (musicPlayView != null) {
                                        // A lyric parse failure is only logged, and playback still
                                        // proceeds without lyrics.
                                        try {
                                            musicPlayView.setLyric(LyricParser.parse(((AudioBean) currentBean).getTopMediaItem().lrcPath));

                                        } catch (Exception e) {
                                            Logger.error("歌词设置失败");
                                        }
                                    }
                                    // Returns -2 when no index was ever stored, and that value is
                                    // passed unchanged to selectAudio.
                                    int startIndex = PreferenceUtils.getInt(getView(DownloadPresenterHelperImpl.this).getActivity(), "APP_MUSIC_LIST_INDEX", -2);
                                    getView(DownloadPresenterHelperImpl.this).getPresenter().clearSelection();
                                    getView(DownloadPresenterHelperImpl.this).getPresenter().selectAudio(startIndex, bean);
                                    getView(DownloadPresenterHelperImpl.this).getGroupPlayHelper().startTopMusic(bean);
                                    if (musicPlayView != null) {
                                        musicPlayView.onMusicStart(bean, isAutoNext);
                                    }

                                }
                            });
                        }
                    }
                }

                @Override
                public void onDownloadFailed(String fileID, int code, String msg) {
                    new StringBuilder()
                            .append("onDownloadFailed: ")
                            .append(fileID)
                            .append("/")
                            .append(code)
                            .append("/")
                            .append(msg);
                    // A failed lyric download still starts the track, just without lyrics.
                    int startIndex = PreferenceUtils.getInt(getView(DownloadPresenterHelperImpl.this).getActivity(), "APP_MUSIC_LIST_INDEX", -2);
                    getView(DownloadPresenterHelperImpl.this).getPresenter().clearSelection();
                    getView(DownloadPresenterHelperImpl.this).getPresenter().selectAudio(startIndex, bean);
                    getView(DownloadPresenterHelperImpl.this).getGroupPlayHelper().startTopMusic(bean);
                    if (playbackView != null) {
                        playbackView.onMusicStart(bean, isAutoNext);
                    }
                }

                @Override
                public void onDownloadProgress(String fileID, long progress) {

                }

                @Override
                public void onDownloadPause() {

                }
            });
        } else {
            // With no lyric URL, playback starts at once on the calling thread.
            int startIndex = PreferenceUtils.getInt(view.getActivity(), "APP_MUSIC_LIST_INDEX", -2);
            view.getPresenter().clearSelection();
            view.getPresenter().selectAudio(startIndex, bean);
            view.getGroupPlayHelper().startTopMusic(bean);
            if (playbackView != null) {
                playbackView.onMusicStart(bean, isAutoNext);
            }
        }
    }

    /**
     * Moves a saved track's files from the legacy root into the current music directory. It acts
     * only when a legacy root is set, the path is not already under the target and it does start
     * with the legacy root. Files keep their names, so a legacy ".../a.mp3" becomes target +
     * "a.mp3". It returns true once the audio copy succeeds and the record is saved; otherwise
     * nothing changes and it returns false.
     */
    public static boolean migrateToLocalPath(TopMusic topMusic) {
        String targetDirPath = AppPaths.rootDir + AppPaths.MUSIC_DIR;

        if (!TextUtils.isEmpty(AppPaths.LEGACY_ROOT_DIR)) {
            String path = topMusic.getPath();
            if (!path.startsWith(targetDirPath)) {
                if (path.startsWith(AppPaths.LEGACY_ROOT_DIR)) {
                    if (FileUtils.copyFile(path, targetDirPath + FileUtils.getFileName(path))) {
                        topMusic.setPath(targetDirPath + FileUtils.getFileName(path));

                        String lrcPath = topMusic.getLrcPath();
                        // The lyric copy is best effort. If the lyric file is missing or its copy
                        // fails, the record keeps its old lrcPath and is still saved with the new
                        // audio path.
                        if (FileUtils.exists(lrcPath)) {
                            if (FileUtils.copyFile(lrcPath, targetDirPath + FileUtils.getFileName(lrcPath))) {
                                topMusic.setLrcPath(targetDirPath + FileUtils.getFileName(lrcPath));
                            }
                        }
                        TopMusicManager.getInstance().saveTopMusic(topMusic);
                        return true;
                    }
                }
            }
        }
        return false;
    }

}
