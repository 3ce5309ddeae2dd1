/*
 * Uploads a file in two steps: upload() asks the temporaryfile service for a place, sending the
 * file's name and a type, and put() then sends the file's bytes there by HTTP PUT through OkHttp.
 * The listener hears onProgress(100) and onSuccess with the upload URL, or onFailed with a text
 * for any failure in either step.
 */
package fileupload;

import android.content.Context;

import com.dordeno.dorritro.entity.UploadLogEntity;

import java.io.File;
import java.util.HashMap;
import java.util.Map;

import app.api.UploadApi;
import io.reactivex.schedulers.Schedulers;
import network.ServiceFactory;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;
import uploadcallback.UploadListener;

/**
 * Uploads one file: asks the server for a temporary file's place, then puts the file's bytes there.
 */
public class FileUploadHelper {
    private final UploadListener listener;

    public FileUploadHelper(Context context, UploadListener listener) {
        this.listener = listener;
    }

    public void upload(String filePath) {
        // With no type given, -1 is sent as the upload type.
        upload(filePath, -1);
    }

    public void upload(String filePath, int uploadType) {
        File file = new File(filePath);
        Map<String, Object> params = new HashMap<>();
        params.put("fileName", file.getName());
        params.put("type", uploadType);
        ServiceFactory.create(UploadApi.class, "api/rest/support/sp/temporaryfile").uploadTemporaryFile(params)
                .subscribeOn(Schedulers.io())
                .subscribe(wrapper -> put(file, wrapper.getData()), e -> listener.onFailed(String.valueOf(e)));
    }

    private void put(File file, UploadLogEntity place) {
        Request request = new Request.Builder().url(place.getUploadUrl())
                .put(RequestBody.create(file, MediaType.parse("application/octet-stream"))).build();
        // The try-with-resources closes the response; a non-2xx status is reported as "HTTP " plus
        // its code, e.g. "HTTP 403".
        try (Response response = new OkHttpClient().newCall(request).execute()) {
            if (!response.isSuccessful()) {
                listener.onFailed("HTTP " + response.code());
                return;
            }
            // Progress is reported once, at 100, just before success; there are no steps in
            // between.
            listener.onProgress(100);
            listener.onSuccess(place.getUploadUrl());
        } catch (Exception e) {
            // Errors during the PUT, such as a failed connection, are reported as the exception's
            // text.
            listener.onFailed(String.valueOf(e));
        }
    }
}
