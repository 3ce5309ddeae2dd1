/*
 * Declares the sticker presenter's life cycle (start, clicks, onDestroy) and the Request it is
 * built from, which hands over the activity, preview view, camera, material, tool params and the
 * music and effect presenters.
 */
package com.selterel.garvotia.module.tool.camera.record2.present;

import androidx.fragment.app.FragmentActivity;

import com.lorlavia.mobile.tools.service.MaterialInfo;
import com.lorlavia.mobile.tools.service.tool.launcher.ToolActivitiesParams;
import com.selterel.garvotia.module.tool.camera.record2.ui.ICameraPreviewView;
import com.selterel.moblle.camera.api.ICameraPro;

/**
 * The camera stickers: the one set on the preview, and clearing it.
 */
public interface StickerPresent {
    /**
     * StickerPresentHelperImpl registers its sticker callback here, so touch-mode updates only
     * arrive after start.
     */
    void start();

    Request getRequest();

    void onClick(ICameraPreviewView.ClickTarget target, Object tag0, Object tag1);

    void onDestroy();

    interface Request {
        FragmentActivity getActivity();

        ICameraPreviewView getPreviewView();

        ICameraPro getCameraPro();

        MaterialInfo getMaterialInfo();

        ToolActivitiesParams getToolParams();

        IMusicPresentHelper getMusicPresent();

        EffectPresent getEffectPresent();
    }
}
