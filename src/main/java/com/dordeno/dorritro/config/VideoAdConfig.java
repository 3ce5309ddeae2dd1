/*
 * Holds a single layout-type integer, which Gson fills and which defaults to 0 when absent.
 */
package com.dordeno.dorritro.config;

import com.google.gson.annotations.SerializedName;

/**
 * 视频相关广告的配置
 */
public class VideoAdConfig {
    @SerializedName("adLayoutType")
    public int adLayoutType = 0;

    public int getAdLayoutType() {
        return adLayoutType;
    }
}
