package uploadcallback;

/**
 * Hears how one file upload goes: progress in percent, the remote path when done, or why it failed.
 */
public interface UploadListener {
    void onProgress(int progress);

    void onSuccess(String remoteFilepath);

    void onFailed(String failReason);
}
