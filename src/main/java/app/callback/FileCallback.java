/*
 * Callback contract that reports integer progress, a ready file string or a failure message.
 */
package app.callback;

public interface FileCallback {
    void onProgress(int progress);
    void onFileReady(String file);
    void onFailed(String msg);
}
