/*
 * Holds the full-screen player's data as LiveData for the screen to observe. loadVideoList reads
 * the stored template rows on the shared task pool, keeps those whose make flag passes
 * isVideoCanPlay, copies each into a TemplateAlbumVideoModel and posts the list. The export state,
 * upload state and upload progress are handed out as mutable LiveData, so callers both set and
 * watch them.
 */
package com.dordeno.dorritro.video.viewmodel;

import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

import com.dordeno.dorritro.db.entity.TemplateEntity;
import com.dordeno.dorritro.model.TemplateAlbumVideoModel;
import com.dordeno.dorritro.task.ThreadPoolTaskManagerKt;

import java.util.ArrayList;
import java.util.List;

import database.TemplateDbManager;

/**
 * The full-screen player's data: the videos it pages through, the one the user acts on, and the
 * export and upload states that the screen shows.
 */
public class TemplateVideoViewModel extends ViewModel {

    public enum ExportState {Start, Complete, Fail}

    public enum UploadState {Start, Success, Failed}

    private final MutableLiveData<List<TemplateAlbumVideoModel>> videoList = new MutableLiveData<>();
    private final MutableLiveData<ExportState> exportState = new MutableLiveData<>();
    private final MutableLiveData<UploadState> uploadState = new MutableLiveData<>();
    private final MutableLiveData<Integer> uploadProgress = new MutableLiveData<>();
    private int selectedIndex;

    public MutableLiveData<List<TemplateAlbumVideoModel>> getVideoList() {
        return videoList;
    }

    public MutableLiveData<ExportState> getExportState() {
        return exportState;
    }

    public MutableLiveData<UploadState> getUploadState() {
        return uploadState;
    }

    public MutableLiveData<Integer> getUploadProgress() {
        return uploadProgress;
    }

    public void setSelectedIndex(int index) {
        selectedIndex = index;
    }

    /** The stored videos that can be played, read off the main thread. */
    public void loadVideoList() {
        // The database read runs on the pool so it does not block the main thread. If two loads
        // overlap, both post, and the one that finishes last decides the list.
        ThreadPoolTaskManagerKt.getTaskExecutor().execute(() -> {
            List<TemplateAlbumVideoModel> list = new ArrayList<>();
            for (TemplateEntity entity : new TemplateDbManager().queryAll()) {
                // Rows that fail isVideoCanPlay are dropped, so a position in the posted list need
                // not match a row's position in the table.
                if (TemplateAlbumVideoModel.isVideoCanPlay(entity.getMakeFlag())) {
                    TemplateAlbumVideoModel model = new TemplateAlbumVideoModel();
                    model.setId(entity.getId());
                    // Every model built from the database gets type 1.
                    model.setType(1);
                    model.setTemplateId(entity.getTemplateId());
                    model.setTemplateTitle(entity.getTemplateTitle());
                    model.setSubType(entity.getSubtype());
                    model.setTcid(entity.getTcid());
                    model.setWidth(entity.getWidth());
                    model.setHeight(entity.getHeight());
                    model.setVideoPath(entity.getVideoPath());
                    model.setVideoNoWaterMarkPath(entity.getVideoNoWaterMarkPath());
                    model.setThumbPath(entity.getThumbPath());
                    model.setMakeTime(entity.getMakeTime());
                    model.setCategoryId(entity.getCategoryId());
                    model.setProjectUrl(entity.getProjectUrl());
                    model.setMakeFlag(entity.getMakeFlag());
                    list.add(model);
                }
            }
            // postValue is used because this runs off the main thread; observers receive the list
            // on the main thread. An empty table posts an empty list, not null.
            videoList.postValue(list);
        });
    }
}
