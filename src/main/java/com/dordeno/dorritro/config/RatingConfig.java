/*
 * Supplies rating-prompt settings, a day step plus a title and text, from the remote object for
 * the build's debug or release key. When nothing is found, getRemoteValue returns a default
 * instance with a step of 1 and the built-in English wording, so it never returns null.
 */
package com.dordeno.dorritro.config;

import androidx.annotation.NonNull;

import commonutils.file.BuildFlags;
import remoteconfig.ConfigManager;

import java.io.Serializable;

public class RatingConfig implements Serializable {


    /**
     * getDayStep returns this as-is; nothing here checks its range.
     */
    public int dayStep = 1;
    public String rateTitle = "Rate your experience";
    public String rateText = "Show your love by giving us 5 stars";

    private final static String CHANNEL_DEBUG = "debug_rating_config_v_4_2_2";
    private final static String CHANNEL_RELEASE = "RELEASE_RATING_CONFIG_V_4_2_2";

    public static RatingConfig defaultValue() {
        return new RatingConfig();
    }

    @NonNull
    public static RatingConfig getRemoteValue() {
        RatingConfig remoteValue = ConfigManager.getInstance().getObject(
                BuildFlags.isDebug || BuildFlags.isTest ? CHANNEL_DEBUG : CHANNEL_RELEASE,
                RatingConfig.class);

        return remoteValue == null ? defaultValue() : remoteValue;
    }

    public int getDayStep() {
        return dayStep;
    }

    public String getRateText() {
        return rateText;
    }

    public String getRateTitle() {
        return rateTitle;
    }

}
