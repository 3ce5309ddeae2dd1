/*
 * Saves photos through a provider-supplied camera. Each call builds a timestamped JPEG path in the
 * export directory, registers a capture callback on the camera API, then asks the engine to shoot.
 * When the camera reports back, the caller receives the path built here, not the path the camera
 * passes in.
 */
package app.beauty;

import android.media.MediaScannerConnection;
import android.net.Uri;

import app.camera.callback.CameraCallbackAdapter;
import appcontext.AppContextHolder;
import export.ExportUtils;
import xiaoying.utils.QCaptureParameters;

public class BeautyCaptureImpl extends CameraCallbackAdapter implements BeautyCapture {
    /**
     * Read once when the class loads, so capturePhoto keeps this directory even if the export
     * directory changes later; takePhoto looks it up on every call.
     */
    public static final String captureDir = ExportUtils.getExportDir();
    public static final String TAG = "BeautyAPIImpl";
    public BeautyCapture.CaptureProvider provider;


    public BeautyCaptureImpl(BeautyCapture.CaptureProvider provider) {
        this.provider = provider;
    }


    @Override
    public void capturePhoto(PathCallback callback) {
        QCaptureParameters params = new QCaptureParameters();
        params.bCaptureFlag = true;
        params.bWithoutEffects = false;
        String captureFile = captureDir + "/Viso_"
                + System.currentTimeMillis() + ".jpg";
        params.stringCaptureFile = captureFile;
        // The callback is set before setConfig triggers the capture, so the result is routed to
        // this call's path; the file is then passed to the media scanner so it is indexed.
        provider.getCameraApi().setCaptureCallback(new PathCallback() {
            @Override
            public void onPathReady(String path) {
                callback.onPathReady(captureFile);
                MediaScannerConnection.scanFile(AppContextHolder.getContext(),
                        new String[]{captureFile},
                        new String[]{"image/jpg"},
                        new MediaScannerConnection.OnScanCompletedListener() {
                            public void onScanCompleted(String path, Uri uri) {
                            }
                        });
            }
        });
        provider.getEngine().setConfig(12302, params);
    }

    @Override
    public void takePhoto(PathCallback callback) {
        String captureFile = ExportUtils.getExportDir() + "/Viso_"
                + System.currentTimeMillis() + ".jpg";

        provider.getCameraApi().setCaptureCallback(new PathCallback() {
            @Override
            public void onPathReady(String path) {
                callback.onPathReady(captureFile);
            }
        });
        provider.getEngine().takePicture(captureFile, provider.getCaptureConfig().getMode() == 1);
    }
}
