/*
 * Holds one placement's switch (default close), new-user protection hours (24) and display cap
 * (3). isOpen requires the switch to read "open" in any case and the inherited isPro check to be
 * false; the getters return the raw values without checks.
 */
package com.dordeno.dorritro.config;

import com.google.gson.annotations.SerializedName;

/**
 * 分享去的广告配置
 */
public class SharePageAdConfig extends AdKeyConfig {
    @SerializedName("adSwitch")
    public String adSwitch = "close";
    @SerializedName("hourNewUserProtection")
    public int hourNewUserProtection = 24;
    @SerializedName("maxAdDisplayed")
    public int maxAdDisplayed = 3;

    public static SharePageAdConfig create() {
        return new SharePageAdConfig();
    }

    public int getHourNewUserProtection() {
        return hourNewUserProtection;
    }

    public int getMaxAdDisplayed() {
        return maxAdDisplayed;
    }

    public boolean isOpen() {
        return "open".equalsIgnoreCase(adSwitch) && !isPro();
    }

    @Override
    public String toString() {
        return "HomeRewardAdConfig{" +
                "adSwitch='" + adSwitch + '\'' +
                ", hourNewUserProtection=" + hourNewUserProtection +
                ", maxAdDisplayed=" + maxAdDisplayed +
                '}';
    }
}
