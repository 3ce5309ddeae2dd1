/*
 * Declares the filter strip's controls: its template and index lists, selection and index by
 * VidTemplate, the touch mode of the layer under it, a progress value and a Show or Gone state.
 * FilterPresentHelperImpl passes one list as both lists and sets selection and index together
 * after a pick; StickerPresentHelperImpl calls setTouchMode.
 */
package com.selterel.garvotia.module.tool.camera.record2.ui;

import com.lorlavia.mobile.tools.service.template.VidTemplate;
import com.selterel.garvotia.module.tool.camera.record2.view.CameraTouchView;

import java.util.List;

/**
 * The filter strip of the camera screen: its templates, the selected one and its slide-in state.
 */
public interface ICameraPreviewFilterTool {
    enum ViewState {
        Show, Gone
    }

    void selectTemplate(VidTemplate template);

    void deselectTemplate(VidTemplate template);

    void setIndex(VidTemplate template);

    void setTouchMode(CameraTouchView.Mode mode);

    void setProgress(float progress);

    void updateProgress(float progress, int from, int to);

    void setLists(List<VidTemplate> templates, List<VidTemplate> indexes);

    void initData(List<VidTemplate> templates, List<VidTemplate> indexes);

    ViewState getViewState();

    void setViewState(ViewState state);
}
