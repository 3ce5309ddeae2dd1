/*
 * Implements the camera callback interface purely as a logger: each callback writes one debug line
 * naming itself under the CameraAPIAdapter tag and changes no state.
 */
package app.camera;

import com.selterel.moblle.camera.api.basic.CameraCallbacks;

import logging.Logger;

public class CameraApiAdapter implements CameraCallbacks.Callback {
    public static final String TAG = "CameraAPIAdapter";

    @Override
    public void onStopPreview() {
        Logger.debug(TAG, "[onStopPreview]");
    }

    @Override
    public void onDisconnect() {
        Logger.debug(TAG, "[onDisconnect]");

    }

    @Override
    public void onStartPreview() {
        Logger.debug(TAG, "[onStartPreview]");
    }

    @Override
    public void onConnect() {
        Logger.debug(TAG, "[onConnect]");

    }

    @Override
    public void onPreviewSizeUpdate() {
        Logger.debug(TAG, "[onPreviewSizeUpdate]");
    }
}
