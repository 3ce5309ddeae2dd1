package com.selterel.garvotia.module.service.update;

import java.io.Serializable;

/**
 * Answer of /api/rest/support/getlatestversion: the latest version and the text of its prompt.
 */
public class UpdateVersionResponse implements Serializable {

    private String version;
    private String title;
    private String description;
    private String imageUrl;

    public String getVersion() {
        return version;
    }

    public String getTitle() {
        return title;
    }

    public String getDescription() {
        return description;
    }

    public String getImageUrl() {
        return imageUrl;
    }
}
