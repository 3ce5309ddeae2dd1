/*
 * The beauty presenter reads everything it needs from a BeautyView: the context, camera API,
 * preview view, beauty panel, material info, effect presenter and tool params. Clicks arrive
 * through onClickTarget with two untyped parameters. Each level setter takes a fromUser flag that
 * separates slider moves from programmatic ones. applyBeautyState and saveBeautyState restore the
 * levels and store them.
 */
package com.selterel.garvotia.module.tool.camera.record2.present;

import android.content.Context;

import com.lorlavia.mobile.tools.service.MaterialInfo;
import com.lorlavia.mobile.tools.service.tool.launcher.ToolActivitiesParams;
import com.selterel.garvotia.module.tool.camera.record2.ui.ICameraPreviewBeauty;
import com.selterel.garvotia.module.tool.camera.record2.ui.ICameraPreviewView;
import com.selterel.moblle.camera.api.ICameraPro;

/**
 * The beauty panel's presenter: preset levels, custom sliders, and keeping them between sessions.
 */
public interface CameraBeautyPresenter {
    void onClickTarget(ICameraPreviewView.ClickTarget target, Object param1, Object param2);

    void setSmoothLevel(int level, boolean fromUser);

    void setSlimLevel(int level, boolean fromUser);

    void setWhiteLevel(int level, boolean fromUser);

    void applyBeautyState();

    void saveBeautyState();

    void onDestroy();

    interface BeautyView {
        Context getContext();

        ICameraPro getCameraApi();

        ICameraPreviewView getPreviewView();

        ICameraPreviewBeauty getBeautyPanel();

        MaterialInfo getMaterialInfo();

        EffectPresent getEffectPresent();

        ToolActivitiesParams getToolParams();
    }
}
