/*
 * Fetches a URL to a file and cancels running downloads by key, reporting through
 * IDownloadListener.
 */
package com.lorlavia.mobile.common.service.download;

/**
 * Downloads files.
 */
public interface IDownloadService {

    void downloadFile(String url, IDownloadListener listener);

    void downloadFile(String url, String fileName, String directory, IDownloadListener listener);

    void cancelAllDownload(String key);
}
