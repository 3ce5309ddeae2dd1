/*
 * Holds reward ad settings with defaults. The class does not extend AdKeyConfig, and isBlocked
 * always returns false, so isOpen depends on the switch alone.
 */
package com.dordeno.dorritro.config;

import com.google.gson.annotations.SerializedName;

public class HomeRewardAdConfig {
    @SerializedName("adSwitch")
    public String adSwitch = "close";
    @SerializedName("hourNewUserProtection")
    public int hourNewUserProtection = 24;
    @SerializedName("effectiveTime")
    public int effectiveTime = 24;
    //提示展示
    @SerializedName("noticeText")
    public String noticeText = "Watching a short video for a better Vidora experience with 1500 mins ADs-Free!!!\n";

    public static HomeRewardAdConfig create() {
        return new HomeRewardAdConfig();
    }

    /**
     * Treats effectiveTime as minutes: the default 24 gives 24*60*1000 = 1,440,000 ms. The product
     * is formed in int before it is widened to long, so it stays exact only up to 35,791 minutes.
     */
    public long getEffectiveTimeMillis() {
        return effectiveTime * 60 * 1000;
    }

    /**
     * Converts hours to milliseconds in int arithmetic: the default 24 gives 86,400,000. Results
     * stay within int range only up to 596 hours.
     */
    public int getHourNewUserProtectionMillis() {
        return hourNewUserProtection * 60 * 60 * 1000;
    }

    public String getNoticeText() {
        return noticeText;
    }

    public boolean isOpen() {
        return "open".equalsIgnoreCase(adSwitch) && !isBlocked();
    }

    @Override
    public String toString() {
        return "HomeRewardAdConfig{" +
                "adSwitch='" + adSwitch + '\'' +
                ", hourNewUserProtection=" + hourNewUserProtection +
                ", effectiveTime=" + effectiveTime +
                ", noticeText='" + noticeText + '\'' +
                '}';
    }

    public final boolean isBlocked() {
        return false;
    }
}
