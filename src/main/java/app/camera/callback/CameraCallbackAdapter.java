/*
 * No-op base for CameraCallback whose public previewing flag is set by startPreview and cleared by
 * stopPreview; subclasses overriding either must call super to keep it current.
 */
package app.camera.callback;

import android.hardware.Camera;

public abstract class CameraCallbackAdapter implements CameraCallback {
    public boolean previewing;

    @Override
    public void stopPreview() {
        previewing = false;
    }

    @Override
    public void startPreview() {
        previewing = true;
    }

    @Override
    public void onCaptureStarted() {

    }

    @Override
    public void onCameraChanged(Camera camera) {

    }

    @Override
    public void onPreviewSizeUpdate() {

    }
}
