package com.selterel.moblle.camera.api.focus;

import callback.AsyncCallbacks;

/**
 * Focus, exposure and zoom of the open camera.
 */
public interface FocusApi {
    void focus(float x, float y);

    void cancelFocus();

    void setExposure(int exposure);

    void setZoom(int zoom);

    void setFocusCallback(AsyncCallbacks.Callback callback);
}
