/*
 * Holds the remote settings for the ad shown when leaving a template preview, parsed from JSON by
 * Gson on top of AdChannelConfig. The defaults are closed, no new-user protection and a cap of 10
 * displays. createDefault and createPreview each return a fresh instance with these same defaults.
 */
package app.ad.config2;

import com.google.gson.annotations.SerializedName;

public class TemplatePreviewBackAdConfig extends AdChannelConfig {
    @SerializedName("adSwitch")
    private String adSwitch = "close";

    @SerializedName("hourNewUserProtection")
    private int hourNewUserProtection = 0;

    @SerializedName("maxAdDisplayed")
    private int maxAdDisplayed = 10;

    public static TemplatePreviewBackAdConfig createDefault() {
        return new TemplatePreviewBackAdConfig();
    }

    public int getHourNewUserProtection() {
        return hourNewUserProtection;
    }

    public int getMaxAdDisplayed() {
        return maxAdDisplayed;
    }

    /**
     * Requires "open" in any letter case and a user who is not pro.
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

    /**
     * Builds exactly what createDefault() builds: a fresh instance with every default unchanged.
     */
    public static TemplatePreviewBackAdConfig createPreview() {
        return new TemplatePreviewBackAdConfig();
    }
}
