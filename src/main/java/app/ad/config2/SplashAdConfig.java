/*
 * Holds the remote settings for the splash ad, parsed from JSON by Gson on top of AdChannelConfig.
 * The defaults keep it closed, with 24 hours of new-user protection and at most 3 displays.
 * isOpen() needs the switch set to "open" and a user who is not pro.
 */
package app.ad.config2;

import com.google.gson.annotations.SerializedName;

public class SplashAdConfig extends AdChannelConfig {
    @SerializedName("adSwitch")
    private String adSwitch = "close";

    @SerializedName("hourNewUserProtection")
    private int hourNewUserProtection = 24;

    @SerializedName("maxAdDisplayed")
    private int maxAdDisplayed = 3;

    public static SplashAdConfig createDefault() {
        return new SplashAdConfig();
    }

    public int getHourNewUserProtection() {
        return hourNewUserProtection;
    }

    public int getMaxAdDisplayed() {
        return maxAdDisplayed;
    }

    /**
     * Matches "open" in any letter case. A pro user, as AdChannelConfig reports it, always gets
     * false.
     */
    public boolean isOpen() {
        return "open".equalsIgnoreCase(adSwitch) && !isPro();
    }

    @Override
    public String toString() {
        return "SplashAdConfig{" +
                "adSwitch='" + adSwitch + '\'' +
                ", hourNewUserProtection=" + hourNewUserProtection +
                ", maxAdDisplayed=" + maxAdDisplayed +
                '}';
    }
}
