/*
 * Carries one file path and its status listener, fixed once built. The builder collects both
 * through chained setters, and build copies them into a new request.
 */
package app.mobile.platform.component.upload;

import app.upload.callback.UploadStatusListener;

/**
 * One file to upload and who hears how it went; made with UploadRequestBuilder.
 */
public class UploadRequest {
    private final String localFilePath;
    private final UploadStatusListener uploadListener;

    /**
     * Private, so requests come only from the builder. An unset builder field stays null; a
     * request with no listener returns null here, which ReportFileUtils checks before reporting.
     */
    private UploadRequest(UploadRequestBuilder builder) {
        this.localFilePath = builder.localFilePath;
        this.uploadListener = builder.uploadListener;
    }

    public String getLocalFilePath() {
        return localFilePath;
    }

    public UploadStatusListener getUploadListener() {
        return uploadListener;
    }

    public static class UploadRequestBuilder {
        private String localFilePath;
        private UploadStatusListener uploadListener;

        public UploadRequestBuilder localFilePath(String path) {
            this.localFilePath = path;
            return this;
        }

        public UploadRequestBuilder uploadListener(UploadStatusListener listener) {
            this.uploadListener = listener;
            return this;
        }

        /**
         * Each call makes a separate request from the builder's current values.
         */
        public UploadRequest build() {
            return new UploadRequest(this);
        }
    }
}
