/*
 * Gives search-page settings, a recommended group id and a top-N count, from the remote object for
 * the build's key. When nothing is found, getRemoteValue builds a default instance, so it never
 * returns null.
 */
package com.dordeno.dorritro.config;

import commonutils.file.BuildFlags;
import remoteconfig.ConfigManager;

import java.io.Serializable;

public class TemplateSearchConfig implements Serializable {


    /**
     * Stored as a string even though the default is all digits; getRecommendGroup returns it
     * unchanged.
     */
    private String recommendGroup;

    /**
     * The constructor sets this to 10; no bounds are applied when it is read.
     */
    private int topN;

    public TemplateSearchConfig() {
        recommendGroup = "2020090217202271659";
        topN = 10;
    }

    private static TemplateSearchConfig defaultValue() {
        return new TemplateSearchConfig();
    }

    private final static String CHANNEL_DEBUG = "debug_template_search_v_4_3_5";
    private final static String CHANNEL_RELEASE = "RELEASE_TEMPLATE_SEARCH_V_4_3_5";

    public static TemplateSearchConfig getRemoteValue() {
        TemplateSearchConfig remoteValue = ConfigManager.getInstance().getObject(
                BuildFlags.isDebug || BuildFlags.isTest ? CHANNEL_DEBUG : CHANNEL_RELEASE,
                TemplateSearchConfig.class);
        return remoteValue == null ? defaultValue() : remoteValue;
    }

    public String getRecommendGroup() {
        return recommendGroup;
    }

    public int getTopN() {
        return topN;
    }
}
