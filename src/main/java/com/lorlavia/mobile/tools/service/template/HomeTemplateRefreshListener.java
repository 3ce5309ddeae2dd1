package com.lorlavia.mobile.tools.service.template;

import java.util.List;

/**
 * Gets a group's templates, from the network or from the cache.
 */
public interface HomeTemplateRefreshListener {

    void onNetSuccess(long groupCode, List<VidTemplate> templates, boolean isCache);

    void onNetFailed();
}
