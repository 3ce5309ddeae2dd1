package com.dordeno.dorritro.model;

import java.io.Serializable;

/**
 * One entry of a model configuration (a banner or floater): its image and the event it opens.
 */
public class ModelConfig implements Serializable {

    private long id;
    private String title;
    private String image;
    private int eventType;
    private String eventContent;

    public long getId() {
        return id;
    }

    public String getTitle() {
        return title;
    }

    public String getImage() {
        return image;
    }

    public int getEventType() {
        return eventType;
    }

    public String getEventContent() {
        return eventContent;
    }
}
