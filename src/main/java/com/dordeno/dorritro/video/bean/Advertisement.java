package com.dordeno.dorritro.video.bean;

import java.io.Serializable;

/**
 * One ad of the server's ad configuration (AdvertisementConfig): the image shown on the splash.
 */
public class Advertisement implements Serializable {

    private String image;

    public String getImage() {
        return image;
    }
}
