/*
 * Holds the share switch, text and link. Gson keeps the defaults for absent keys, and a setter can
 * replace each value.
 */
package com.dordeno.dorritro.config;

import com.google.gson.annotations.SerializedName;

public class ShareConfig {
    @SerializedName("shareSwitch")
    public String shareSwitch = "open";
    @SerializedName("shareText")
    public String shareText = "Download Clipora app and make Cool status videos.";
    @SerializedName("shareUrl")
    public String shareUrl = "https://share.example/api/rest/report/clipora/penetrate?referrer=mediaSource%3Dshare%26campaign%3Dhome_share%26adset%3Dhome_share";

    public static ShareConfig create() {
        return new ShareConfig();
    }

    public String getShareSwitch() {
        return shareSwitch;
    }

    public String getShareText() {
        return shareText;
    }

    public String getShareUrl() {
        return shareUrl;
    }

    public boolean isShareOpen() {
        // Unlike the ad configs, this comparison is case-sensitive: "open" passes, but "Open" and
        // "OPEN" do not, and null gives false.
        return "open".equals(shareSwitch);
    }

    public void setShareSwitch(String shareSwitch) {
        this.shareSwitch = shareSwitch;
    }

    public void setShareText(String shareText) {
        this.shareText = shareText;
    }

    public void setShareUrl(String shareUrl) {
        this.shareUrl = shareUrl;
    }
}
