/*
 * Holds the remote settings for ads in the community and template feeds, filled from JSON by Gson
 * through the @SerializedName keys, with field defaults for any key the JSON leaves out. Each feed
 * has its own on/off switch and display cap, and one new-user protection value applies to both.
 * Pro status is not checked here, because the class does not extend AdChannelConfig.
 */
package app.ad.config2;

import com.google.gson.annotations.SerializedName;

public class CommunityTemplateAdConfig  {
    @SerializedName("communitySwitch")
    private String communitySwitch = "close";

    @SerializedName("templateSwitch")
    private String templateSwitch = "close";

    @SerializedName("maxCommunityCount")
    private int maxCommunityCount = 5;

    @SerializedName("maxTemplateCount")
    private int maxTemplateCount = 5;

    @SerializedName("hourNewUserProtection")
    private int hourNewUserProtection = 0;

    /**
     * Gives an instance with both switches "close", both caps at 5 and protection at 0, so both
     * feeds stay off until the JSON says "open".
     */
    public static CommunityTemplateAdConfig createDefault() {
        return new CommunityTemplateAdConfig();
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

    private boolean isBlocked() {
        return false;
    }

    /**
     * Matches "open" in any letter case. Since isBlocked() returns false, the switch alone decides
     * the result.
     */
    public boolean isCommunityOpen() {
        return "open".equalsIgnoreCase(communitySwitch)
                && !isBlocked();
    }

    public boolean isTemplateOpen() {
        return "open".equalsIgnoreCase(templateSwitch)
                && !isBlocked();
    }
}
