/*
 * Holds a remotely delivered list of home-tab tip items, each pairing a date, a group id and a
 * number as strings. getRemoteValue picks the debug or release key from the build flags, asks
 * ConfigManager for an object of this class, and falls back to an empty instance when none comes
 * back. Callers then read the list through getHomeTabNewTips, which never returns null, and each
 * item's getters replace null fields with empty text or "0".
 */
package com.dordeno.dorritro.config;

import commonutils.file.BuildFlags;
import remoteconfig.ConfigManager;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 *
 * 首页tab上角new tip
 *
 */
public class HomeTabNewTipConfig implements Serializable {


    /**
     * Left null unless the remote object fills it; read it through getHomeTabNewTips to avoid a
     * null.
     */
    public List<NewTipItem> homeTabNewTips;

    public static HomeTabNewTipConfig defaultValue() {
        return new HomeTabNewTipConfig();
    }

    public static HomeTabNewTipConfig getRemoteValue() {
        HomeTabNewTipConfig remoteValue = ConfigManager.getInstance().getObject(
                BuildFlags.isDebug || BuildFlags.isTest ? DEBUG_CHANNEL : RELEASE_CHANNEL,
                HomeTabNewTipConfig.class);
        return remoteValue == null ? defaultValue() : remoteValue;
    }


    private static final String DEBUG_CHANNEL = "debug_tab_new_tip_v_1_2_2";
    private static final String RELEASE_CHANNEL = "RELEASE_TAB_NEW_TIP_V_1_2_2";

    /**
     * A null list gives a fresh empty list, so adding to that result does not change this config.
     */
    public List<NewTipItem> getHomeTabNewTips() {
        if (homeTabNewTips == null) {
            return new ArrayList<>();
        }
        return homeTabNewTips;
    }

    public static class NewTipItem {
        private String date;
        private String groupId;
        private String number;

        public String getDate() {
            return date == null ? "" : date;
        }

        public String getGroupId() {
            return groupId == null ? "" : groupId;
        }

        /**
         * Kept as a string; a missing value reads as "0", so callers that parse it get zero rather
         * than a null.
         */
        public String getNumber(){
            return number == null ? "0" : number;
        }

        public void setDate(String date) {
            this.date = date;
        }

        public void setGroupId(String groupId) {
            this.groupId = groupId;
        }

        public void setNumber(String number) {
            this.number = number;
        }
    }

}
