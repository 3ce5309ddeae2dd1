/*
 * Configures ads placed inside template lists: a switch, a list of ad positions per group, and
 * hour and count values for new-user protection and segmentation. It extends AdChannelConfig,
 * whose isPro result also gates isOpen. Field defaults, including a six-group list with positions
 * "5,10", apply to every instance built here. testValue gives an open config with three groups and
 * other position lists. The setters and getters expose the values without checks.
 */
package com.dordeno.dorritro.config;

import app.ad.config2.AdChannelConfig;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class TemplateListAdConfig extends AdChannelConfig implements Serializable {
    /**
     * Off unless the value is "open" in any case.
     */
    @SerializedName("adSwitch")
    private String adSwitch = "close";

    /**
     * The initializer calls an instance method, so every construction, testValue's included,
     * builds the default list before any replacement.
     */
    @SerializedName("groupAdConfigList")
    private List<GroupAdConfig> groupAdConfigList = getDefaultList();

    @SerializedName("hourNewUserProtection")
    private int hourNewUserProtection = 0;

    @SerializedName("adSegmentation")
    private int adSegmentation = 26;

    @SerializedName("hourAdSegmentation")
    private int hourAdSegmentation = 24;

    /**
     * Each entry pairs a group id with ad positions kept as comma-separated text; nothing in this
     * class parses that text.
     */
    private List<GroupAdConfig> getDefaultList() {
        List<GroupAdConfig> defaultValue = new ArrayList<>();
        defaultValue.add(new GroupAdConfig(2020090217202271659L, "5,10"));
        defaultValue.add(new GroupAdConfig(202005141914255510L, "5,10"));
        defaultValue.add(new GroupAdConfig(2021042219465617241L, "5,10"));
        defaultValue.add(new GroupAdConfig(2021051314432593567L, "5,10"));
        defaultValue.add(new GroupAdConfig(20220113143145437L, "5,10"));
        defaultValue.add(new GroupAdConfig(2021110216590624962L, "5,10"));
        return defaultValue;
    }


    public static TemplateListAdConfig testValue() {
        TemplateListAdConfig config = new TemplateListAdConfig();
        config.adSwitch = "open";
        List<GroupAdConfig> configs = new ArrayList<>();
        configs.add(new GroupAdConfig(202003041457216518L, "2,3,4"));
        configs.add(new GroupAdConfig(202001081934571845L, "4,14,20,40"));
        configs.add(new GroupAdConfig(2020090217202271659L, "4,14,20,40"));
        config.groupAdConfigList = configs;
        return config;
    }

    /**
     * Needs the switch open and isPro false; for example, adSwitch "OPEN" for a pro user still
     * gives false.
     */
    public boolean isOpen() {
        return "open".equalsIgnoreCase(adSwitch) && !isPro();
    }

    /**
     * Returns the stored list as-is, which is null if setGroupAdConfigList was given null.
     */
    public List<GroupAdConfig> getGroupAdConfigList() {
        return groupAdConfigList;
    }

    public static class GroupAdConfig implements Serializable {

        @SerializedName("groupId")
        private long groupId;

        @SerializedName("adPosition")
        private String adPosition;


        /**
         * The class declares no no-arg constructor, so code here builds a group only by passing
         * both values.
         */
        public GroupAdConfig(long groupId, String adPosition) {
            this.groupId = groupId;
            this.adPosition = adPosition;
        }


        public void setGroupId(long groupId) {
            this.groupId = groupId;
        }

        public void setAdPosition(String adPosition) {
            this.adPosition = adPosition;
        }

        public long getGroupId() {
            return groupId;
        }

        public String getAdPosition() {
            return adPosition;
        }
    }

    public void setHourNewUserProtection(int hourNewUserProtection) {
        this.hourNewUserProtection = hourNewUserProtection;
    }

    public void setAdSegmentation(int adSegmentation) {
        this.adSegmentation = adSegmentation;
    }

    public void setHourAdSegmentation(int hourAdSegmentation) {
        this.hourAdSegmentation = hourAdSegmentation;
    }

    public void setAdSwitch(String adSwitch) {
        this.adSwitch = adSwitch;
    }

    public void setGroupAdConfigList(List<GroupAdConfig> groupAdConfigList) {
        this.groupAdConfigList = groupAdConfigList;
    }

    public int getAdSegmentation() {
        return adSegmentation;
    }

    public int getHourAdSegmentation() {
        return hourAdSegmentation;
    }

    public int getHourNewUserProtection() {
        return hourNewUserProtection;
    }

}
