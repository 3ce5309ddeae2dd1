package app.ad.config2;

import androidx.annotation.NonNull;

import com.google.gson.annotations.SerializedName;

/**
 * This class is not an AdChannelConfig, so isOpen() ignores pro status. It defaults to open with a
 * threshold of 4.
 */
public class RewardAdConfig {

    @SerializedName("adSwitch")
    private String adSwitch = "open";

    @SerializedName("thresholdDownloaded")
    private int thresholdDownloaded = 4;

    /**
     * There is no default, so getRewardMsg() returns null when the key is absent.
     */
    @SerializedName("rewardMsg")
    private String rewardMsg;

    public String getRewardMsg() {
        return rewardMsg;
    }

    private boolean isBlocked() {
        return false;
    }

    public int getThresholdDownloaded() {
        return thresholdDownloaded;
    }

    @Override
    @NonNull
    public String toString() {
        return "Reward config. " + "adSwitch: " + adSwitch +
                " rewardMsg: " + rewardMsg +
                " thresholdDownloaded: " + thresholdDownloaded;
    }

    public boolean isOpen() {
        return "open".equalsIgnoreCase(adSwitch) && !isBlocked();
    }
}
