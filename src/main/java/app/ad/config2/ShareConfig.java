/*
 * Holds the share settings: a switch, a message text and a link, each with a default, which Gson
 * can replace from JSON or the setters can overwrite.
 */
package app.ad.config2;

import com.google.gson.annotations.SerializedName;

public class ShareConfig {
    @SerializedName("shareSwitch")
    private String shareSwitch = "open";

    @SerializedName("shareText")
    private String shareText = "Download Vidora app and make Cool status videos.";

    @SerializedName("shareUrl")
    private String shareUrl = "https://share.example/api/rest/report/vidora/penetrate?referrer=mediaSource%3Dshare%26campaign%3Dhome_share%26adset%3Dhome_share";

    public static ShareConfig createDefault() {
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

    /**
     * Unlike the ad configs, this check is case-sensitive: only exactly "open" counts, so "Open"
     * gives false.
     */
    public boolean isShareOpen() {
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
