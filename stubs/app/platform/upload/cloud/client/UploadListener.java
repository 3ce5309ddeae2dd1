// Stand-in for the cloud storage SDK's upload listener (the Aliyun OSS upload client's callbacks).
package app.platform.upload.cloud.client;

public interface UploadListener {

    void onSuccess(Object userInfo, Object response);

    void onProgress(Object userInfo, int percent);

    void onFailure(Object userInfo, Object response, String host);
}
