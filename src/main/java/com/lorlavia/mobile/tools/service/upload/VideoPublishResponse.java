package com.lorlavia.mobile.tools.service.upload;

/**
 * The server's answer to publishing an uploaded video.
 */
public class VideoPublishResponse {

    private String thumbUrl;

    /** The published thumbnail's address; empty when the thumbnail did not reach the server. */
    public String getThumbUrl() {
        return thumbUrl;
    }
}
