/*
 * Keeps the camera's filter and the preview's filter strip in step. Clicks open or close the
 * strip; a picked VidTemplate is set on the camera's filter API first and then marked as selected
 * and set as the strip's index. init pushes the filters list into the strip as both its template
 * list and its index list.
 */
package com.selterel.garvotia.module.tool.camera.record2.present.impl;

import com.lorlavia.mobile.tools.service.template.VidTemplate;
import com.selterel.garvotia.module.tool.camera.record2.present.FilterPresent;
import com.selterel.garvotia.module.tool.camera.record2.ui.ICameraPreviewFilterTool;
import com.selterel.garvotia.module.tool.camera.record2.ui.ICameraPreviewView;

import java.util.ArrayList;
import java.util.List;

/**
 * The filter strip: opens and closes it, and applies the template picked there to the camera.
 */
public class FilterPresentHelperImpl implements FilterPresent {
    public Provider provider;
    /**
     * The same list object goes to the strip in init and is returned by getFilterList, so both see
     * one list.
     */
    public List<VidTemplate> filters = new ArrayList<>();

    public FilterPresentHelperImpl(Provider provider) {
        this.provider = provider;
    }

    @Override
    public void init() {
        // Precondition: the preview view must exist when init runs, since its filter tool is used
        // without a null check.
        provider.getPreviewView().getFilterTool().setLists(filters, filters);
    }

    @Override
    public List<VidTemplate> getFilterList() {
        return filters;
    }

    /** The filter stays on the new camera. */
    @Override
    public void onCameraSwapped() {
        // Reads the filter the camera holds and sets it again; when none is set (null), nothing
        // happens.
        VidTemplate filter = provider.getCameraPro().getFilterApi().getFilter();
        if (filter != null)
            provider.getCameraPro().getFilterApi().setFilter(filter);
    }

    @Override
    public void onClick(ICameraPreviewView.ClickTarget target, Object tag0, Object tag1) {
        ICameraPreviewView view = provider.getPreviewView();
        // Targets other than Filter, FilterClose and FilterTemplate fall through with no effect.
        switch (target) {
            case Filter:
                view.getFilterTool().setViewState(ICameraPreviewFilterTool.ViewState.Show);
                break;
            case FilterClose:
                view.getFilterTool().setViewState(ICameraPreviewFilterTool.ViewState.Gone);
                break;
            case FilterTemplate:
                // A tag0 that is not a VidTemplate, including null, is ignored.
                if (tag0 instanceof VidTemplate) {
                    VidTemplate template = (VidTemplate) tag0;
                    provider.getCameraPro().getFilterApi().setFilter(template);
                    view.getFilterTool().selectTemplate(template);
                    view.getFilterTool().setIndex(template);
                }
                break;
        }
    }
}
