/*
 * Holds the on/off switch for the screen ad. It is closed by default, and a pro user always gets
 * false from isOpen().
 */
package app.ad.config2;

import com.google.gson.annotations.SerializedName;

public class ScreenAdConfig extends AdChannelConfig {
    @SerializedName("adSwitch")
    private String adSwitch = "close";

    public static ScreenAdConfig createDefault() {
        return new ScreenAdConfig();
    }

    public boolean isOpen() {
        return "open".equalsIgnoreCase(adSwitch) && !isPro();
    }
}
