/*
 * Holds one placement's switch, new-user protection hours (default 0) and display cap (default
 * 10). AdConfigs uses this type for three placements, each read into its own instance.
 */
package com.dordeno.dorritro.config;

import com.google.gson.annotations.SerializedName;

public class TemplatePreviewAdConfig extends AdKeyConfig {
    @SerializedName("adSwitch")
    public String adSwitch = "close";

    @SerializedName("hourNewUserProtection")
    public int hourNewUserProtection = 0;

    @SerializedName("maxAdDisplayed")
    public int maxAdDisplayed = 10;

    public static TemplatePreviewAdConfig create() {
        return new TemplatePreviewAdConfig();
    }

    /**
     * Produces the same thing as create, an instance with every field default: switch close, 0
     * hours, cap 10.
     */
    public static TemplatePreviewAdConfig createDefault() {
        TemplatePreviewAdConfig config = new TemplatePreviewAdConfig();
        return config;
    }


    public int getHourNewUserProtection() {
        return hourNewUserProtection;
    }

    public int getMaxAdDisplayed() {
        return maxAdDisplayed;
    }

    /**
     * Needs "open" in any letter case and a false inherited isPro check; a null switch fails.
     */
    public boolean isOpen() {
        return "open".equalsIgnoreCase(adSwitch) && !isPro();
    }


    @Override
    public String toString() {
        return "TemplatePreviewBackAdConfig{" +
                "adSwitch='" + adSwitch + '\'' +
                ", hourNewUserProtection=" + hourNewUserProtection +
                ", maxAdDisplayed=" + maxAdDisplayed +
                ", adChannel='" + adChannel + '\'' +
                '}';
    }
}
