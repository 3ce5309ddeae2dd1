/*
 * Declares the camera entry point. init takes the activity and comes first, because CameraProImpl
 * builds its preview, sticker and record facets there; each getter then returns one facet for the
 * caller to drive.
 */
package com.selterel.moblle.camera.api;

import android.app.Activity;

import com.selterel.moblle.camera.api.basic.BasicApi;
import com.selterel.moblle.camera.api.filter.FilterApi;
import com.selterel.moblle.camera.api.focus.FocusApi;
import com.selterel.moblle.camera.api.record.RecordAPI;
import com.selterel.moblle.camera.api.sticker.StickerAPI;

import app.preview.PreviewApi;
import beauty.BeautyApi;

/**
 * One camera with its facets: open/close, preview, focus, filter, beauty, stickers and recording.
 */
public interface ICameraPro {
    void init(Activity activity);

    BasicApi getBasicApi();

    PreviewApi getPreviewApi();

    FocusApi getFocusApi();

    FilterApi getFilterApi();

    BeautyApi getBeautyApi();

    StickerAPI getStickerApi();

    RecordAPI getRecordApi();
}
