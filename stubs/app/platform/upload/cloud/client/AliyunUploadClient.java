// Stand-in for the Aliyun OSS upload client (an outside cloud-storage service). It PUTs the file to
// the "DestURL" the server handed out (the back-end stand-in's /files/uploads/<id>) and answers
// {"remoteUrl": <that URL>} on success.
package app.platform.upload.cloud.client;

import java.io.File;
import java.io.IOException;
import java.util.Map;

import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

import org.json.JSONException;
import org.json.JSONObject;

public class AliyunUploadClient {

    private UploadListener listener;

    public void setUploadListener(UploadListener listener) {
        this.listener = listener;
    }

    /** Uploads on the calling thread. */
    public void startUpload(String filePath, Map<String, Object> params, Object userInfo) {
        String dest = String.valueOf(params.get("DestURL"));
        RequestBody body = RequestBody.create(new File(filePath), MediaType.parse("application/octet-stream"));
        try (Response response = new OkHttpClient().newCall(new Request.Builder().url(dest).put(body).build()).execute()) {
            if (!response.isSuccessful()) {
                listener.onFailure(userInfo, response.code(), dest);
                return;
            }
            listener.onProgress(userInfo, 100);
            listener.onSuccess(userInfo, new JSONObject().put("remoteUrl", dest));
        } catch (IOException | JSONException e) {
            listener.onFailure(userInfo, e.getMessage(), dest);
        }
    }
}
