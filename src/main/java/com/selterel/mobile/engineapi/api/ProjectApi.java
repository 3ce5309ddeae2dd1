package com.selterel.mobile.engineapi.api;

import app.cover.CoverApi;

/**
 * The current project as the editor sees it.
 */
public interface ProjectApi extends BaseEngineApi {

    /** Takes the frame at the position (ms) as the project's cover. */
    void loadCover(CoverApi.CoverCallback callback, int position);
}
