package com.dordeno.dorritro.config;

import com.google.gson.annotations.SerializedName;

/**
 * Interstitial shown when leaving a page (gallery back, search cancel, pay cancel, go to editor,
 * back to creator). Closed unless the remote config opens it.
 */
public class PageBackAdConfig extends AdKeyConfig {
    @SerializedName("adSwitch")
    public String adSwitch = "close";
    @SerializedName("startFromN")
    public int startFromN = 1;
    @SerializedName("hourNewUserProtection")
    public int hourNewUserProtection = 0;
    @SerializedName("maxAdDisplayed")
    public int maxAdDisplayed = 500;
    /**
     * Seconds the page must be open before the ad may show; 0 or less means no wait.
     */
    @SerializedName("pageStayTime")
    public int pageStayTime = 0;

    public int getStartFromN() {
        return startFromN;
    }

    public int getHourNewUserProtection() {
        return hourNewUserProtection;
    }

    public int getMaxAdDisplayed() {
        return maxAdDisplayed;
    }

    public long getPageStayTimeForAdMillis() {
        return pageStayTime * 1000L;
    }

    public boolean isOpen() {
        return "open".equalsIgnoreCase(adSwitch) && !isPro();
    }
}
