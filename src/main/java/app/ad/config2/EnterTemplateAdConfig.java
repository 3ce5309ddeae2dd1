/*
 * Holds the remote settings for the ad shown on entering a template, parsed from JSON by Gson. The
 * channel and key fields, and isPro(), come from AdChannelConfig. isOpen() needs the switch set to
 * "open" and a user who is not pro. The getters expose the display cap, the new-user protection
 * hours, the start position and the minimum gap between ads.
 */
package app.ad.config2;

import com.google.gson.annotations.SerializedName;

public class EnterTemplateAdConfig extends AdChannelConfig {
    @SerializedName("adSwitch")
    private String adSwitch = "close";

    private int startFromN = 1;

    @SerializedName("hourNewUserProtection")
    private int hourNewUserProtection = 0;

    @SerializedName("maxAdDisplayed")
    private int maxAdDisplayed = 500;

    @SerializedName("minAdStepTime")
    private int minAdStepTime = 20;

    public static EnterTemplateAdConfig createDefault() {
        return new EnterTemplateAdConfig();
    }

    /**
     * Turns seconds into milliseconds using long arithmetic, so the default of 20 gives 20000.
     */
    public long getMinAdStepMillis() {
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
