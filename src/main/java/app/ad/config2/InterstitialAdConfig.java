package app.ad.config2;

import androidx.annotation.NonNull;

import com.google.gson.annotations.SerializedName;

/**
 * This class is not an AdChannelConfig, so pro status never closes it. Keys absent from the JSON keep
 * these defaults, which leave the ad open.
 */
public class InterstitialAdConfig{

    @SerializedName("adSwitch")
    private String adSwitch = "open";

    @SerializedName("thresholdVideoWatched")
    private int thresholdVideoWatched = 5;

    @SerializedName("hourNewUserProtection")
    private int hourNewUserProtection = 0;

    @SerializedName("maxAdDisplayed")
    private int maxAdDisplayed = 3;

    private boolean isBlocked() {
        return false;
    }

    public int getHourNewUserProtection() {
        return hourNewUserProtection;
    }

    public int getMaxAdDisplayed() {
        return maxAdDisplayed;
    }

    public int getThresholdVideoWatched() {
        return thresholdVideoWatched;
    }

    @Override
    @NonNull
    public String toString() {
        return "Interstitial config. " + "adSwitch: " + adSwitch +
                " thresholdVideoWatched: " + thresholdVideoWatched +
                " hourNewUserProtection: " + hourNewUserProtection +
                " maxAdDisplayed: " + maxAdDisplayed;
    }

    /**
     * isBlocked() always returns false, so this reduces to a case-insensitive "open" check.
     */
    public boolean isOpen() {
        return "open".equalsIgnoreCase(adSwitch) && !isBlocked();
    }
}
