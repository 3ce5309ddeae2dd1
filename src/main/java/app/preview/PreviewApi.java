/*
 * Declares the preview controls for a camera screen: a two-state mode, the frame size and the
 * preview state. PreviewHost supplies the camera manager and the basic API that an implementation
 * calls into.
 */
package app.preview;

import app.camera.callback.CameraCallback;

import com.selterel.moblle.camera.api.CameraMgr;
import com.selterel.moblle.camera.api.ICameraMgr;
import com.selterel.moblle.camera.api.basic.BasicApi;
import com.selterel.moblle.camera.api.preview.CameraFrameSize;

public interface PreviewApi extends CameraCallback {
    int STATE_ON = 1;
    int STATE_OFF = 0;


    void applyFrameSize(CameraFrameSize frameSize);

    int getMode();

    boolean toggleMode();

    ICameraMgr.PreviewState getPreviewState();

    void setFrameSize(CameraFrameSize frameSize);

    CameraFrameSize getFrameSize();

    interface PreviewHost extends CameraHost {
        CameraMgr getCameraApi();

        BasicApi getBasicApi();
    }
}
