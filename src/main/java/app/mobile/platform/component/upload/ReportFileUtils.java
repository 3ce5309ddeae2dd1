package app.mobile.platform.component.upload;

import android.content.Context;

import com.dordeno.engine.component.enginebasic.api.IESUploader;
import com.dordeno.mobile.cloud.template.upload.UploadProvider;

/**
 * Uploads report archives through the app's upload client (a token from the server, then the file
 * to where it points); the request's listener hears the file's url or the failure, keyed by the path.
 */
public class ReportFileUtils {
    /** Nothing to set up: the upload client finds the app's server itself. Callers pass no options (null). */
    public static void init(Context ctx, Object options) {
    }

    public static void upload(final String filePath, final UploadRequest request) {
        UploadProvider.uploadFile(filePath, new IESUploader.UploadCallback() {
            @Override
            public void onFailure(Throwable throwable) {
                if (request.getUploadListener() != null) {
                    request.getUploadListener().onUploadFailed(filePath, -1, throwable.getMessage());
                }
            }

            @Override
            public void onSuccess(String url) {
                if (request.getUploadListener() != null) {
                    request.getUploadListener().onUploadSuccess(filePath, url);
                }
            }
        });
    }
}
