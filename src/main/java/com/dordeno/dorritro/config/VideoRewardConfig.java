/*
 * Holds reward ad settings that default to on, with a download threshold of 4. rewardMsg has no
 * default and is null unless the JSON supplies it. isOpen follows the switch alone, because
 * isBlocked always returns false.
 */
package com.dordeno.dorritro.config;

import androidx.annotation.NonNull;

import com.google.gson.annotations.SerializedName;

public class VideoRewardConfig {
    @SerializedName("adSwitch")
    public String adSwitch = "open";
    @SerializedName("rewardMsg")
    public String rewardMsg;
    @SerializedName("thresholdDownloaded")
    public int thresholdDownloaded = 4;

    public String getRewardMsg() {
        return rewardMsg;
    }

    public int getThresholdDownloaded() {
        return thresholdDownloaded;
    }

    public boolean isOpen() {
        return "open".equalsIgnoreCase(adSwitch) && !isBlocked();
    }

    @NonNull
    @Override
    public String toString() {
        return "Reward config. adSwitch: " + adSwitch + " rewardMsg: " + rewardMsg + " thresholdDownloaded: " + thresholdDownloaded;
    }

    public final boolean isBlocked() {
        return false;
    }
}
