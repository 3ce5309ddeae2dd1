/*
 * Holds one placement's ad settings as read by Gson, with the field defaults kept for absent keys.
 * isOpen combines the case-insensitive switch with the inherited isPro check, and
 * getMinAdStepTimeMillis converts the seconds field to milliseconds.
 */
package com.dordeno.dorritro.config;

import com.google.gson.annotations.SerializedName;

/**
 * 进入模板广告
 */
public class EnterTemplateAdConfig extends AdKeyConfig {
    @SerializedName("adSwitch")
    public String adSwitch = "close";
    public int startFromN = 1;
    @SerializedName("hourNewUserProtection")
    public int hourNewUserProtection = 0;
    @SerializedName("maxAdDisplayed")
    public int maxAdDisplayed = 500;
    @SerializedName("minAdStepTime")
    public int minAdStepTime = 20;

    public static EnterTemplateAdConfig create() {
        return new EnterTemplateAdConfig();
    }

    /**
     * Multiplying by 1000L does the math in long: the default 20 becomes 20000 ms, and no int
     * input can overflow.
     */
    public long getMinAdStepTimeMillis() {
        return minAdStepTime * 1000L;
    }

    public int getHourNewUserProtection() {
        return hourNewUserProtection;
    }

    public int getMaxAdDisplayed() {
        return maxAdDisplayed;
    }

    public int getStartFromN() {
        return startFromN;
    }

    /**
     * A null, empty or "close" switch gives false; "open" passes in any letter case, such as
     * "OPEN".
     */
    public boolean isOpen() {
        return "open".equalsIgnoreCase(adSwitch) && !isPro();
    }

    @Override
    public String toString() {
        return "EnterTemplateAdConfig{" +
                "adSwitch='" + adSwitch + '\'' +
                ", startFromN=" + startFromN +
                ", hourNewUserProtection=" + hourNewUserProtection +
                ", maxAdDisplayed=" + maxAdDisplayed +
                ", adChannel='" + adChannel + '\'' +
                ", fbanKey='" + fbanKey + '\'' +
                ", admobKey='" + admobKey + '\'' +
                '}';
    }
}
