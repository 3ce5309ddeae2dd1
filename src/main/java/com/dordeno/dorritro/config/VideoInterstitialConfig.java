/*
 * Holds interstitial settings that default to on, with a watched-video threshold of 5, no new-user
 * protection and a display cap of 3. The class has no factory and does not extend AdKeyConfig.
 * isBlocked always returns false, so isOpen follows the switch alone, matching "open" in any
 * letter case.
 */
package com.dordeno.dorritro.config;

import androidx.annotation.NonNull;

import com.google.gson.annotations.SerializedName;

public class VideoInterstitialConfig {
    @SerializedName("adSwitch")
    public String adSwitch = "open";
    @SerializedName("thresholdVideoWatched")
    public int thresholdVideoWatched = 5;
    @SerializedName("hourNewUserProtection")
    public int hourNewUserProtection = 0;
    @SerializedName("maxAdDisplayed")
    public int maxAdDisplayed = 3;

    public int getHourNewUserProtection() {
        return hourNewUserProtection;
    }

    public int getMaxAdDisplayed() {
        return maxAdDisplayed;
    }

    public int getThresholdVideoWatched() {
        return thresholdVideoWatched;
    }

    public boolean isOpen() {
        return "open".equalsIgnoreCase(adSwitch) && !isBlocked();
    }

    @NonNull
    @Override
    public String toString() {
        return "Interstitial config. adSwitch: " + adSwitch + " thresholdVideoWatched: " + thresholdVideoWatched + " hourNewUserProtection: " + hourNewUserProtection
                + " maxAdDisplayed: " + maxAdDisplayed;
    }

    public final boolean isBlocked() {
        return false;
    }
}
