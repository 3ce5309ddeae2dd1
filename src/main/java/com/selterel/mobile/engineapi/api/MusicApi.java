package com.selterel.mobile.engineapi.api;

import com.lorlavia.mobile.tools.service.music.MusicBean;

/**
 * The background music of the current project.
 */
public interface MusicApi extends BaseEngineApi {

    /** The music now on the project, or null when it has none. */
    MusicBean getMusicBean();

    /** Puts the bean's file, from its source start for its source length, on the project. */
    void setMusic(MusicBean bean, Callback<Object> callback);
}
