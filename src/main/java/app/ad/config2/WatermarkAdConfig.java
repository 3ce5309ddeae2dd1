/*
 * Holds the watermark ad switch and the text for it. The switch is closed by default, and isOpen()
 * also requires a user who is not pro.
 */
package app.ad.config2;

import com.google.gson.annotations.SerializedName;

public class WatermarkAdConfig extends AdChannelConfig {
    @SerializedName("adSwitch")
    private String adSwitch = "close";

    private String watermarkText = "";

    public static WatermarkAdConfig createDefault() {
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
