package com.lorlavia.mobile.tools.service.upload;

/**
 * Events of one video upload and publish.
 */
public interface ISelterelUploadCallback {

    void onUploadStart();

    void onUploadProgress(String sectionTag, int progress);

    void onUploadError(int errorCode, String errorMessage);

    void onAllComplete(VideoPublishResponse response);
}
