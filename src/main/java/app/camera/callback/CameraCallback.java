/*
 * Listener contract for camera preview, capture and camera-switch events. ResultCallback reports
 * an operation's start, a failure message or a typed success value, and CameraHost exposes the
 * engine, the EngineContext config, the callback list and a Handler.
 */
package app.camera.callback;

import android.hardware.Camera;
import android.os.Handler;

import com.mediarecorder.engine.QBaseCamEngine;

import java.util.List;

import runtime.EngineContext;

public interface CameraCallback {

    void stopPreview();

    void onCaptureStarted();

    void startPreview();

    void onCameraChanged(Camera hardWareCamera);

    void onPreviewSizeUpdate();

    public static interface ResultCallback<T> {

        void onStart();

        void onFailed(String errorMsg);

        void onSuccess(T t);
    }

    public static interface CameraHost {

        QBaseCamEngine getEngine();

        EngineContext getConfig();

        List<CameraCallback> getCallbacks();

        Handler getHandler();
    }
}
