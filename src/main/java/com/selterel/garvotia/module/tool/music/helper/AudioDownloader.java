/*
 * Downloads the audio of one online track through the shared download service into the app's music
 * folder, naming the file after the track's id. When the download completes it builds a TopMusic
 * record from the bean's network data and the saved path, and stores it through TopMusicManager.
 * It then attaches the converted item to the same bean and only then reports success, so the
 * callback sees a bean that already counts as local. Progress and failure are passed straight on;
 * pause events are ignored.
 */
package com.selterel.garvotia.module.tool.music.helper;

import android.text.TextUtils;

import com.dordeno.dorritro.router.ModuleServiceMgr;
import com.dordeno.wecycle.module.db.entity.TopMusic;
import com.lorlavia.mobile.common.service.download.IDownloadListener;
import com.lorlavia.mobile.common.service.download.IDownloadService;
import com.selterel.garvotia.module.tool.music.bean.AudioBean;

import commonutils.storage.AppPaths;
import music.TopMusicManager;

/**
 * Downloads one online track into the music folder, records it as a TopMusic and gives the bean
 * its TopMediaItem, so that it can be played and chosen from the device.
 */
public class AudioDownloader {

    public interface DownloadCallback {
        void onStart();

        void onSuccess();

        void onError(int errorCode, String msg);

        void onDownloadProgress(long progress);
    }

    private final AudioBean audioBean;
    /**
     * Read at each event rather than captured, so a callback set during the download receives the
     * later events.
     */
    private DownloadCallback callback;

    public AudioDownloader(AudioBean audioBean) {
        this.audioBean = audioBean;
    }

    public void setCallback(DownloadCallback callback) {
        this.callback = callback;
    }

    public void start() {
        final String url = audioBean.getNetBean().getAudiourl();
        // An empty or missing url fails at once with code -1, and onStart is never called for it.
        if (TextUtils.isEmpty(url)) {
            if (callback != null) {
                callback.onError(-1, "audiourl is empty");
            }
            return;
        }
        String audioId = audioBean.getNetBean().getAudioid();
        int dot = url.lastIndexOf('.');
        // The url's extension is kept only when its last dot lies after the last slash, that is
        // inside the file name: id 123 with .../a/song.mp3 gives 123.mp3, while .../v1.2/stream
        // gives plain 123.
        String name = audioId + (dot > url.lastIndexOf('/') ? url.substring(dot) : "");
        if (callback != null) {
            callback.onStart();
        }
        ModuleServiceMgr.getService(IDownloadService.class).downloadFile(url, name,
                AppPaths.rootDir + AppPaths.MUSIC_DIR, new IDownloadListener() {
                    @Override
                    public void onDownloadProgress(String fileID, long percent) {
                        if (callback != null) {
                            callback.onDownloadProgress(percent);
                        }
                    }

                    @Override
                    public void onDownloadComplete(String fileID, String downUrl, String filePath, long fileSize) {
                        TopMusic topMusic = new TopMusic();
                        topMusic.setId(Long.parseLong(audioId));
                        topMusic.setTitle(audioBean.getNetBean().getName());
                        topMusic.setArtist(audioBean.getNetBean().getAuther());
                        topMusic.setCoverUrl(audioBean.getNetBean().getCoverurl());
                        topMusic.setPath(filePath);
                        // A duration that is not a plain number becomes 0 instead of failing the
                        // save.
                        topMusic.setDuration(parseLong(audioBean.getNetBean().getDuration()));
                        // The record's date is the moment the download finished.
                        topMusic.setDate(System.currentTimeMillis());
                        TopMusicManager.getInstance().saveTopMusic(topMusic);
                        audioBean.setTopMediaItem(AudioBean.parseTopMusic(topMusic));
                        if (callback != null) {
                            callback.onSuccess();
                        }
                    }

                    @Override
                    public void onDownloadFailed(String fileID, int code, String downUrl) {
                        if (callback != null) {
                            // The failed url takes the place of the message text.
                            callback.onError(code, downUrl);
                        }
                    }

                    @Override
                    public void onDownloadPause() {
                    }
                });
    }

    /**
     * Long.parseLong also throws NumberFormatException on null, so a missing value yields 0 as
     * well.
     */
    private static long parseLong(String value) {
        try {
            return Long.parseLong(value);
        } catch (NumberFormatException e) {
            return 0;
        }
    }
}
