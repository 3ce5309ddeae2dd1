/*
 * Holds settings for app-open ads on top of AdChannelConfig. The settings are a text switch, an
 * hours value, a display cap and a background-time threshold. Each has a field default that stands
 * when no other value is set.
 */
package com.dordeno.dorritro.config;

import app.ad.config2.AdChannelConfig;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class AppOpenAdConfig extends AdChannelConfig implements Serializable {
    @SerializedName("adSwitch")
    private String adSwitch = "close";
    @SerializedName("hourNewUserProtection")
    private int hourNewUserProtection = 0;
    @SerializedName("maxAdDisplayed")
    private int maxAdDisplayed = 2;
    @SerializedName("minBackgroundTime")
    private int minBackgroundTime = 3;

    public AppOpenAdConfig() {
    }

    public static AppOpenAdConfig defaultValue() {
        return new AppOpenAdConfig();
    }

    public int getHourNewUserProtection() {
        return hourNewUserProtection;
    }

    public int getMaxAdDisplayed() {
        return maxAdDisplayed;
    }

    public int getMinBackgroundTime() {
        return minBackgroundTime;
    }

    /**
     * Needs adSwitch to equal "open" ignoring case, so "OPEN" also counts. The default "close"
     * yields false, and a true isPro() from the parent forces false whatever the switch says.
     */
    public boolean isOpen() {
        return "open".equalsIgnoreCase(adSwitch) && !isPro();
    }

    @Override
    public String toString() {
        return "AppOpenAdConfig{" +
                "adSwitch='" + adSwitch + '\'' +
                ", hourNewUserProtection=" + hourNewUserProtection +
                ", maxAdDisplayed=" + maxAdDisplayed +
                ", minBackgroundTime=" + minBackgroundTime +
                '}';
    }
}
