package com.selterel.garvotia.module.tool.music.module;

import android.os.Handler;
import android.os.Looper;

import com.dordeno.wecycle.module.db.entity.TopMusic;
import com.lorlavia.mobile.tools.service.editor.MediaItem;
import com.lorlavia.mobile.tools.service.music.TopMediaItem;
import com.selterel.garvotia.module.tool.music.bean.AudioBean;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import app.music.scan.MusicScanner;
import app.music.sort.MediaItemComparator;
import appcontext.AppContextHolder;
import music.TopMusicManager;

/**
 * The device's music (scanned in the background from the media store, newest first) and the
 * downloaded online tracks; answers searches over the scanned list.
 */
public class LocalMusicDataHelper {

    public enum SortType {
        DATE, TITLE
    }

    public interface DataListener {
        void onTopMediaItemsLoaded(List<TopMediaItem> topItems);

        void onSortTypeChanged(SortType sortType);

        void onMediaItemsScanned(List<MediaItem> mediaItems, boolean finish);
    }

    public interface ScanTopListener {
        void onScanFinished(List<MediaItem> mediaItems);
    }

    public interface MusicDataCallback {
        void onLoaded();
    }

    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private List<MediaItem> mediaItems = new ArrayList<>();
    private DataListener dataListener;
    private ScanTopListener scanTopListener;
    private volatile boolean scanning;
    private int scanId;

    public void setDataListener(DataListener dataListener) {
        this.dataListener = dataListener;
    }

    public void setScanTopListener(ScanTopListener scanTopListener) {
        this.scanTopListener = scanTopListener;
    }

    /**
     * Scans on a worker thread; the listeners hear of the result on the main thread, the
     * downloaded tracks first. toast asks the listener to tell the user that the scan finished.
     */
    public void scan(boolean toast) {
        final int id = ++scanId;
        scanning = true;
        new Thread(() -> {
            MediaItemComparator comparator = new MediaItemComparator();
            comparator.setSortOrder(MediaItemComparator.SORT_DATE_DESC);
            List<MediaItem> items = MusicScanner.scanLocalAudio(AppContextHolder.getContext(), comparator);
            mainHandler.post(() -> {
                if (id != scanId) {
                    return;
                }
                scanning = false;
                mediaItems = items;
                if (dataListener != null) {
                    dataListener.onTopMediaItemsLoaded(getTopMediaItems());
                    dataListener.onMediaItemsScanned(items, toast);
                }
                if (scanTopListener != null) {
                    scanTopListener.onScanFinished(items);
                }
            });
        }, "MusicScan").start();
    }

    /**
     * A running scan's result is dropped.
     */
    public void stopScan() {
        scanId++;
        scanning = false;
    }

    /**
     * True while a scan runs.
     */
    public boolean hasLocalMusic() {
        return scanning;
    }

    public List<MediaItem> getMediaItems() {
        return mediaItems;
    }

    public List<TopMediaItem> getTopMediaItems() {
        List<TopMediaItem> items = new ArrayList<>();
        for (TopMusic topMusic : TopMusicManager.getInstance().cache.values()) {
            items.add(AudioBean.parseTopMusic(topMusic));
        }
        return items;
    }

    /**
     * Scanned tracks whose title or artist holds the keyword, ignoring case.
     */
    public List<MediaItem> search(String keyword) {
        List<MediaItem> found = new ArrayList<>();
        String key = keyword.toLowerCase(Locale.ROOT);
        for (MediaItem item : mediaItems) {
            String text = (item.title + " " + item.artist).toLowerCase(Locale.ROOT);
            if (text.contains(key)) {
                found.add(item);
            }
        }
        return found;
    }

    /**
     * Hands the listener the downloaded tracks again (after a download), then calls back.
     */
    public void refreshData(MusicDataCallback callback) {
        if (dataListener != null) {
            dataListener.onTopMediaItemsLoaded(getTopMediaItems());
        }
        if (callback != null) {
            callback.onLoaded();
        }
    }
}
