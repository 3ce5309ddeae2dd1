/*
 * Holds the remote settings for the home reward pop-up ad, parsed from JSON by Gson on top of
 * AdChannelConfig. The defaults keep it closed, with 24 hours of new-user protection and a cap of
 * 3 displays. The ad is open only when the switch says "open" and the user is not pro.
 */
package app.ad.config2;

import com.google.gson.annotations.SerializedName;

public class HomeRewardPopAdConfig extends AdChannelConfig {
    @SerializedName("adSwitch")
    private String adSwitch = "close";

    @SerializedName("hourNewUserProtection")
    private int hourNewUserProtection = 24;

    @SerializedName("maxAdDisplayed")
    private int maxAdDisplayed = 3;

    public static HomeRewardPopAdConfig createDefault() {
        return new HomeRewardPopAdConfig();
    }

    public int getHourNewUserProtection() {
        return hourNewUserProtection;
    }

    public int getMaxAdDisplayed() {
        return maxAdDisplayed;
    }

    /**
     * "Open" in any letter case counts as open, but a pro user always gets false.
     */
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
