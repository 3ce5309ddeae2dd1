/*
 * Serves recommendation settings through static getters; each one fetches the remote object anew
 * and falls back to built-in defaults when none is found. The Gson annotations bind each field to
 * the JSON key of the same name. needClearExpose turns its string field into a boolean, while the
 * two counts are returned unchanged.
 */
package com.dordeno.dorritro.config;

import androidx.annotation.NonNull;

import commonutils.file.BuildFlags;
import remoteconfig.ConfigManager;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class RecommendConfig implements Serializable {
    /**
     * Stored as text; only "true", in any letter case, makes needClearExpose return true.
     */
    @SerializedName("needClearExpose")
    private  String needClearExpose = "true";

    @SerializedName("relationTemplatesCount")
    private int relationTemplatesCount = 6;

    @SerializedName("checkUserIsNew")
    private int checkUserIsNew = 1;

    private final static String CHANNEL_DEBUG = "debug_recommend_config";
    private final static String CHANNEL_RELEASE = "RELEASE_RECOMMEND_CONFIG";

    public static RecommendConfig defaultValue() {
        return new RecommendConfig();
    }

    /**
     * Each call repeats the remote lookup, so two of these getters called in a row may read
     * different remote objects.
     */
    public static int getCheckUserIsNew() {
        RecommendConfig value = getRemoteValue();
        return value.checkUserIsNew;
    }

    public static int getRelationTemplatesCount() {
        RecommendConfig value = getRemoteValue();
        return value.relationTemplatesCount;
    }

    @NonNull
    public static RecommendConfig getRemoteValue() {
        RecommendConfig remoteValue = ConfigManager.getInstance().getObject(
                BuildFlags.isDebug || BuildFlags.isTest ? CHANNEL_DEBUG : CHANNEL_RELEASE,
                RecommendConfig.class);

        return remoteValue == null ? defaultValue() : remoteValue;
    }

    public static boolean needClearExpose() {
        RecommendConfig remoteValue = getRemoteValue();
        return "true".equalsIgnoreCase(remoteValue.needClearExpose);
    }
}
