/*
 * Holds the remote settings for the home-screen reward ad, parsed from JSON by Gson. The defaults
 * keep it closed, with 24 hours of new-user protection, an effective time of 24 and a notice text.
 * The two getters turn the stored numbers into milliseconds with different units, as the
 * multipliers show.
 */
package app.ad.config2;

import com.google.gson.annotations.SerializedName;

/**
 * This class does not extend AdChannelConfig, so pro status plays no part in isOpen().
 */
public class HomeRewardAdConfig {
    @SerializedName("adSwitch")
    private String adSwitch = "close";

    @SerializedName("hourNewUserProtection")
    private int hourNewUserProtection = 24;

    @SerializedName("effectiveTime")
    private int effectiveTime = 24;

    @SerializedName("noticeText")
    private String noticeText = "Watching a short video for a better Clipo experience with 1500 mins ADs-Free!!!\n";

    public static HomeRewardAdConfig createDefault() {
        return new HomeRewardAdConfig();
    }

    /**
     * Treats effectiveTime as minutes. The product is computed in int and then widened, so the
     * default 24 gives 24*60*1000 = 1,440,000.
     */
    public long getEffectiveTimeMillis() {
        return effectiveTime * 60 * 1000;
    }

    /**
     * Treats the value as hours and returns an int. The default 24 gives 86,400,000; any value
     * above 596 hours goes past the int range.
     */
    public int getHourNewUserProtectionMillis() {
        return hourNewUserProtection * 60 * 60 * 1000;
    }

    public String getNoticeText() {
        return noticeText;
    }

    private boolean isBlocked() {
        return false;
    }

    /**
     * Matches "open" in any letter case. isBlocked() returns false, so the switch alone decides
     * the result.
     */
    public boolean isOpen() {
        return "open".equalsIgnoreCase(adSwitch)
                && !isBlocked();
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
}
