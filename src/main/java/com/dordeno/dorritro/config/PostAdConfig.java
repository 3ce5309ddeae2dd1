/*
 * Holds two independent switches, community and template, each with its own cap (default 5), plus
 * new-user protection hours that both share and that default to 0. Neither switch affects the
 * other. Both checks also call isBlocked, which always returns false, so each result follows its
 * own switch alone.
 */
package com.dordeno.dorritro.config;

import com.google.gson.annotations.SerializedName;

public class PostAdConfig {
    @SerializedName("communitySwitch")
    public String communitySwitch = "close";
    @SerializedName("templateSwitch")
    public String templateSwitch = "close";
    @SerializedName("maxCommunityCount")
    public int maxCommunityCount = 5;
    @SerializedName("maxTemplateCount")
    public int maxTemplateCount = 5;
    @SerializedName("hourNewUserProtection")
    public int hourNewUserProtection = 0;

    public static PostAdConfig create() {
        return new PostAdConfig();
    }

    public int getHourNewUserProtection() {
        return hourNewUserProtection;
    }

    public int getMaxCommunityCount() {
        return maxCommunityCount;
    }

    public int getMaxTemplateCount() {
        return maxTemplateCount;
    }

    public boolean isCommunityOpen() {
        return "open".equalsIgnoreCase(communitySwitch) && !isBlocked();
    }

    public boolean isTemplateOpen() {
        return "open".equalsIgnoreCase(templateSwitch) && !isBlocked();
    }

    public final boolean isBlocked() {
        return false;
    }
}
