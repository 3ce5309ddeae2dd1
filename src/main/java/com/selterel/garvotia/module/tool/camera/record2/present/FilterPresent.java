/*
 * The filter presenter is wired to its host through Provider, which gives it the activity, preview
 * view, camera, material info, effect presenter and tool params. init prepares it, getFilterList
 * returns the filters as VidTemplate items, and onCameraSwapped lets it react after the camera
 * changes. onClick takes the preview's click target along with two untyped tags.
 */
package com.selterel.garvotia.module.tool.camera.record2.present;

import androidx.fragment.app.FragmentActivity;

import com.lorlavia.mobile.tools.service.MaterialInfo;
import com.lorlavia.mobile.tools.service.template.VidTemplate;
import com.lorlavia.mobile.tools.service.tool.launcher.ToolActivitiesParams;
import com.selterel.garvotia.module.tool.camera.record2.ui.ICameraPreviewView;
import com.selterel.moblle.camera.api.ICameraPro;

import java.util.List;

/**
 * The camera filters: the list, the one applied, and the strip that shows them.
 */
public interface FilterPresent {
    void init();

    List<VidTemplate> getFilterList();

    void onCameraSwapped();

    void onClick(ICameraPreviewView.ClickTarget target, Object tag0, Object tag1);

    interface Provider {
        FragmentActivity getActivity();

        ICameraPreviewView getPreviewView();

        ICameraPro getCameraPro();

        MaterialInfo getMaterialInfo();

        EffectPresent getEffectPresent();

        ToolActivitiesParams getToolParams();
    }
}
