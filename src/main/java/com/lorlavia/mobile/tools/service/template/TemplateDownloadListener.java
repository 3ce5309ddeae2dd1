package com.lorlavia.mobile.tools.service.template;

/**
 * Events of one template download: progress, unzip, then complete or failed.
 */
public interface TemplateDownloadListener {

    void onDownloadProgress(long progress);

    void onUpZip();

    void onDownloadComplete(VidTemplate template, String savedPath);

    void onDownloadFailed(VidTemplate template, int errorCode, String errorMsg);
}
