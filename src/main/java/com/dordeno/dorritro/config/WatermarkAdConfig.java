/*
 * Holds a switch that defaults to close and a watermark text that defaults to empty; isOpen needs
 * "open" in any case and a false inherited isPro check.
 */
package com.dordeno.dorritro.config;

import com.google.gson.annotations.SerializedName;

/**
 * 水印广告配置
 */
public class WatermarkAdConfig extends AdKeyConfig {
    @SerializedName("adSwitch")
    public String adSwitch = "close";

    public String watermarkText = "";

    public static WatermarkAdConfig create() {
        return new WatermarkAdConfig();
    }

    public String getWatermarkText() {
        return watermarkText;
    }

    public boolean isOpen() {
        return "open".equalsIgnoreCase(adSwitch) && !isPro();
    }

    @Override
    public String toString() {
        return "WatermarkAdConfig{" +
                "adSwitch='" + adSwitch + '}';
    }
}
