package com.lorlavia.mobile.common.service.download;

/**
 * Events of one file download, told with the file's id.
 */
public interface IDownloadListener {

    void onDownloadProgress(String fileID, long progress);

    void onDownloadComplete(String fileID, String downUrl, String filePath, long fileSize);

    void onDownloadFailed(String fileID, int code, String msg);

    void onDownloadPause();
}
