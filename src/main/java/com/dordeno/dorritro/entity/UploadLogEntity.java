package com.dordeno.dorritro.entity;

import java.io.Serializable;

/**
 * The server's place for a temporary (log) file.
 */
public class UploadLogEntity implements Serializable {

    private String fileId;
    private String uploadUrl;

    public String getFileId() {
        return fileId;
    }

    public String getUploadUrl() {
        return uploadUrl;
    }
}
