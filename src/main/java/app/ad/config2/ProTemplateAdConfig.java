/*
 * Holds the remote settings for pro templates that the user unlocks by watching an ad. These cover
 * the ad switch, the notice and button texts, how long an unlock lasts, and the list of template
 * ids it applies to. isOpen() combines the switch with the pro check from AdChannelConfig, so pro
 * users never see it. createSample builds a filled-in instance with a short effective time, while
 * createDefault keeps the ad closed.
 */
package app.ad.config2;

import androidx.annotation.NonNull;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class ProTemplateAdConfig extends AdChannelConfig {

    @SerializedName("adSwitch")
    private String adSwitch = "close";

    @SerializedName("noticeText")
    private String noticeText = "Watch a video to unlock this template\n";

    @SerializedName("createText")
    private String createText = "unlock to use";
    @SerializedName("effectiveTime")
    private int effectiveTime = 120;//秒

    @SerializedName("tempList")
    private List<String> tempList;

    /**
     * Only "B", in any letter case, makes isRearLocalProPopB() true; the default "A" and any other
     * value give false.
     */
    @SerializedName("rearLocalProPop")
    private String rearLocalProPop = "A";

    private String proPopMode = "show";

    public static ProTemplateAdConfig createDefault() {
        return new ProTemplateAdConfig();
    }

    /**
     * Opens the ad, sets the sample texts, names six template ids and sets effectiveTime to 2
     * seconds, so getEffectiveTimeMillis() returns 2000. The list comes from Arrays.asList, so it
     * is fixed-size.
     */
    public static ProTemplateAdConfig createSample() {
        ProTemplateAdConfig config = new ProTemplateAdConfig();
        config.adSwitch = "open";
        config.createText = "开搞";
        config.noticeText = "这个是PRO 模板，得先看个广告才能用";
        config.tempList = Arrays.asList(
                "0x010000000008030E",
                "0x010010000000034B",
                "0x01000000000802F6",
                "0x040070000000006E",
                "0x0100000000080313",
                "0x01000000000801F2"
        );
        config.effectiveTime = 2;
        return config;
    }

    public String getCreateText() {
        return createText;
    }

    public int getEffectiveTime() {
        return effectiveTime;
    }

    /**
     * Uses long multiplication: the default 120 seconds gives 120000.
     */
    public long getEffectiveTimeMillis() {
        return effectiveTime * 1000L;
    }

    public String getNoticeText() {
        return noticeText;
    }

    /**
     * When the JSON has no tempList, this returns a new empty list each time. Otherwise it returns
     * the stored list itself, not a copy.
     */
    @NonNull
    public List<String> getTempList() {
        if (tempList == null) {
            return new ArrayList<>();
        }

        return tempList;
    }

    /**
     * True only when proPopMode equals "hide" in any letter case; the default "show" gives false.
     */
    public boolean isPopHidden() {
        boolean hide = "hide".equalsIgnoreCase(proPopMode);
        return hide;
    }

    public boolean isRearLocalProPopB() {
        return "B".equalsIgnoreCase(rearLocalProPop);
    }

    public boolean isOpen() {
        return "open".equalsIgnoreCase(adSwitch) && !isPro();
    }

    @Override
    public String toString() {
        return "ProTemplateADConfig{" +
                "adSwitch='" + adSwitch + '\'' +
                ", createText='" + createText + '\'' +
                ", tempList=" + tempList +
                ", effectiveTime=" + effectiveTime +
                '}';
    }

}
