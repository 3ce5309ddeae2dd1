/*
 * Implements the preview controls by keeping the mode and frame size locally and forwarding
 * changes to the host's camera manager. Frame size changes go through setFrameSize, so the local
 * value and the manager's value stay the same.
 */
package app.preview;

import app.camera.callback.CameraCallbackAdapter;

import com.selterel.moblle.camera.api.ICameraMgr;
import com.selterel.moblle.camera.api.preview.CameraFrameSize;

/**
 * 预览相关全局接口
 */
public class PreviewApiImpl extends CameraCallbackAdapter implements PreviewApi {

    public static final String TAG = "PreviewAPIImpl";

    public PreviewHost host;

    public int mode = STATE_ON;

    public CameraFrameSize frameSize = CameraFrameSize.p9_16_Full;

    public PreviewApiImpl(PreviewHost host) {
        this.host = host;
    }

    @Override
    public void applyFrameSize(CameraFrameSize frameSize) {
        setFrameSize(frameSize);
        host.getCameraApi().changeFrameSize(this.frameSize, false);
    }

    @Override
    public int getMode() {
        return mode;
    }

    @Override
    public boolean toggleMode() {
        // When the camera is not ready, the mode is left unchanged and false tells the caller that
        // the toggle did not happen.
        if (!host.getCameraApi().isReady()) {
            return false;
        }

        // Flips between STATE_ON and STATE_OFF: (1 + 1) % 2 = 0 and (0 + 1) % 2 = 1. The camera is
        // then reopened.
        mode = (mode + 1) % 2;

        host.getBasicApi().reopenCamera();

        return true;
    }

    @Override
    public ICameraMgr.PreviewState getPreviewState() {
        return host.getCameraApi().getPreviewState();
    }

    @Override
    public void setFrameSize(CameraFrameSize frameSize) {
        this.frameSize = frameSize;
        host.getCameraApi().setFrameSize(frameSize);
    }

    @Override
    public CameraFrameSize getFrameSize() {
        return frameSize;
    }
}
