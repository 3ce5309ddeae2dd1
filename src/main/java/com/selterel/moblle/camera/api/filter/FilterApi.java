package com.selterel.moblle.camera.api.filter;

import com.lorlavia.mobile.tools.service.template.VidTemplate;

/**
 * The filter the preview and the recording apply.
 */
public interface FilterApi {
    void setFilter(VidTemplate template);

    VidTemplate getFilter();
}
