/*
 * Supplies the text of the tip about closing personalized recommendation, taken from the remote
 * object when one exists. getRemoteValue falls back to a default instance. getCloseRecommendPopTip
 * also falls back to the built-in English wording when the stored text is null or empty, so
 * callers always get non-empty text.
 */
package com.dordeno.dorritro.config;

import android.text.TextUtils;

import androidx.annotation.NonNull;

import commonutils.file.BuildFlags;
import remoteconfig.ConfigManager;

import java.io.Serializable;

public class TextConfig implements Serializable {

    private static final String DEFAULT_CLOSE_RECOMMEND_TIP = "Personalized Recommendation\n" +
            "In order to ensure the quality of the recommended content, and recommend the templates and related content that you may be interested in, we will provide you with better personalized services based on the following related necessary log information (such as click, use, save and other action information). If you are not interested in the recommended content, you may close Personalized Recommendation . This will help you achieve the control and independent decision-making for the recommended content.";

    /**
     * A remote object may carry an empty or null tip; the getter, not this field, provides the
     * fallback.
     */
    private String closeRecommendTip = DEFAULT_CLOSE_RECOMMEND_TIP;

    public TextConfig() {
    }

    private final static String CHANNEL_DEBUG = "debug_text_config_v134";
    private final static String CHANNEL_RELEASE = "RELEASE_TEXT_CONFIG_V134";

    @NonNull
    public static TextConfig getRemoteValue() {
        TextConfig remoteValue = ConfigManager.getInstance().getObject(
                BuildFlags.isDebug || BuildFlags.isTest ? CHANNEL_DEBUG : CHANNEL_RELEASE,
                TextConfig.class);

        return remoteValue == null ? defaultValue() : remoteValue;
    }

    public static TextConfig defaultValue() {
        return new TextConfig();
    }

    /**
     * Example: closeRecommendTip "" returns DEFAULT_CLOSE_RECOMMEND_TIP, while "Hi" returns "Hi".
     */
    public String getCloseRecommendPopTip() {
        return TextUtils.isEmpty(closeRecommendTip)
                ? DEFAULT_CLOSE_RECOMMEND_TIP
                : closeRecommendTip;
    }
}
