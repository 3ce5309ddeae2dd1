/*
 * Holds settings for one ad placement: a switch, notice and create texts, an effective time in
 * seconds, a list of template ids, and two string flags for variant and display mode. Each flag
 * check compares case-insensitively against one literal, so a null or unknown value takes the
 * default branch. getTempList never returns null, even when the JSON omits the list.
 */
package com.dordeno.dorritro.config;

import androidx.annotation.NonNull;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class ProTemplateAdConfig extends AdKeyConfig {
    @SerializedName("adSwitch")
    public String adSwitch = "close";
    @SerializedName("noticeText")
    public String noticeText = "Watch a video to unlock this template\n";
    @SerializedName("createText")
    public String createText = "unlock to use";
    @SerializedName("effectiveTime")
    public int effectiveTime = 120;
    /**
     * Has no default and stays null when the JSON omits it; getTempList hides that case from
     * callers.
     */
    @SerializedName("tempList")
    public List<String> tempList;

    @SerializedName("rearLocalProPop")
    public String rearLocalProPop = "A";
    // 展示 pro修饰，或者 隐藏pro修饰
    public String displayMode = "show";

    public static ProTemplateAdConfig create() {
        return new ProTemplateAdConfig();
    }

    /**
     * Builds a fixed sample config: switch open, a six-entry tempList, and effectiveTime 2, which
     * getEffectiveTimeMillis turns into 2000 ms.
     */
    public static ProTemplateAdConfig createSample() {
        ProTemplateAdConfig proTemplateAdConfig = new ProTemplateAdConfig();
        proTemplateAdConfig.adSwitch = "open";
        proTemplateAdConfig.createText = "开搞";
        proTemplateAdConfig.noticeText = "这个是PRO 模板，得先看个广告才能用";

        // Arrays.asList returns a fixed-size list, so code that gets this sample's list from
        // getTempList cannot add or remove entries.
        proTemplateAdConfig.tempList = Arrays.asList("0x010000000008030E",
                "0x010010000000034B",
                "0x01000000000802F6",
                "0x040070000000006E",
                "0x0100000000080313",
                "0x01000000000801F2");
        proTemplateAdConfig.effectiveTime = 2;
        return proTemplateAdConfig;
    }

    public String getCreateText() {
        return createText;
    }

    public int getEffectiveTimeSeconds() {
        return effectiveTime;
    }

    /**
     * Multiplying by 1000L does the math in long: the default 120 seconds becomes 120000 ms.
     */
    public long getEffectiveTimeMillis() {
        return effectiveTime * 1000L;
    }

    public String getNoticeText() {
        return noticeText;
    }

    @NonNull
    public List<String> getTempList() {
        // When the list is set, the stored list itself is returned, so changes made through it
        // alter this config. When it is null, each call gets a new empty ArrayList, and anything
        // added to it is lost.
        return tempList == null ? new ArrayList<>() : tempList;
    }

    // 显示还是隐藏，非 hide 都是 显示
    public boolean isDisplayHidden() {
        return "hide".equalsIgnoreCase(displayMode);
    }

    public boolean isVariantB() {
        // Only "B", in either case, selects B; the default "A", null or any other value gives
        // false.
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
