/*
 * Camera callback contract for taking or capturing a photo and reporting its file path, plus a
 * provider supplying the camera objects.
 */
package app.beauty;

import app.camera.callback.CameraCallback;
import app.preview.PreviewApi;
import com.selterel.moblle.camera.api.CameraMgr;

public interface BeautyCapture extends CameraCallback {

    void takePhoto(PathCallback callback);

    void capturePhoto(PathCallback callback);

    interface CaptureProvider extends CameraCallback.CameraHost {

        PreviewApi getCaptureConfig();

        CameraMgr getCameraApi();
    }

}
