/*
 * Links the camera's sticker API to the preview. start registers a callback that puts the touch
 * layer in Sticker mode when a sticker is selected and back in Filter mode when the selection is
 * null. Clicks set a sticker built from a VidTemplate or clear the stickers and doodle, and
 * onDestroy unregisters the callback and releases the sticker API.
 */
package com.selterel.garvotia.module.tool.camera.record2.present.impl;

import com.lorlavia.mobile.tools.service.template.VidTemplate;
import com.selterel.garvotia.module.tool.camera.record2.present.StickerPresent;
import com.selterel.garvotia.module.tool.camera.record2.ui.ICameraPreviewFilterTool;
import com.selterel.garvotia.module.tool.camera.record2.ui.ICameraPreviewView;
import com.selterel.garvotia.module.tool.camera.record2.view.CameraTouchView;
import com.selterel.moblle.camera.api.sticker.StickerAPI;

import stickers.StickerItem;

/**
 * The sticker on the preview: a picked template becomes the camera's sticker and the touch layer
 * draws on it; clearing removes it and the doodle.
 */
public class StickerPresentHelperImpl implements StickerPresent {
    public Request request;
    /**
     * One instance is kept in a field so the same object that start registers can be unregistered
     * in onDestroy.
     */
    public StickerAPI.Callback callback = new StickerAPI.Callback() {
        @Override
        public void onStickerSelected(StickerItem item) {
            ICameraPreviewView view = request.getPreviewView();
            if (view != null)
                view.getFilterTool().setTouchMode(item == null ? CameraTouchView.Mode.Filter : CameraTouchView.Mode.Sticker);
        }
    };

    public StickerPresentHelperImpl(Request request) {
        this.request = request;
    }

    @Override
    public void start() {
        request.getCameraPro().getStickerApi().getCallbackOutput().register(callback);
    }

    @Override
    public Request getRequest() {
        return request;
    }

    @Override
    public void onClick(ICameraPreviewView.ClickTarget target, Object tag0, Object tag1) {
        StickerAPI api = request.getCameraPro().getStickerApi();
        switch (target) {
            case StickerIcon:
                // The sticker icon only hides the filter strip; the current sticker is left as it
                // is.
                request.getPreviewView().getFilterTool().setViewState(ICameraPreviewFilterTool.ViewState.Gone);
                break;
            case StickerTemplate:
                // Tags other than a VidTemplate are ignored; setSticker receives what
                // createSticker builds from the template.
                if (tag0 instanceof VidTemplate)
                    api.setSticker(api.createSticker((VidTemplate) tag0));
                break;
            case StickerClear:
            // Clear and close are handled alike, with the doodle cleared before the stickers.
            case StickerClose:
                api.clearDoodle();
                api.clearStickers();
                break;
        }
    }

    @Override
    public void onDestroy() {
        request.getCameraPro().getStickerApi().getCallbackOutput().unRegister(callback);
        request.getCameraPro().getStickerApi().release();
    }
}
