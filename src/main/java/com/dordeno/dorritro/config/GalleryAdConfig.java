/*
 * Holds a single switch that defaults to close; isOpen needs "open" in any case and a false
 * inherited isPro check.
 */
package com.dordeno.dorritro.config;

import com.google.gson.annotations.SerializedName;

/**
 * 图库广告配置
 */
public class GalleryAdConfig extends AdKeyConfig {
    @SerializedName("adSwitch")
    public String adSwitch = "close";

    public static GalleryAdConfig create() {
        return new GalleryAdConfig();
    }

    public boolean isOpen() {
        return "open".equalsIgnoreCase(adSwitch) && !isPro();
    }
}
