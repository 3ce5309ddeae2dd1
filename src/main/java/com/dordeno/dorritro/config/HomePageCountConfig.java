package com.dordeno.dorritro.config;

import androidx.annotation.NonNull;

import com.privatra.dorritro.library.commonutils.AppConfig;

import remoteconfig.ConfigManager;

/**
 * 首页 page size 拉取数量
 */
public class HomePageCountConfig {
    public String pageCount;

    public static HomePageCountConfig create() {
        return new HomePageCountConfig();
    }

    @NonNull
    public static HomePageCountConfig load() {
        // The release key is used only when the app is in the background and not in test mode.
        // Every other state reads the debug key.
        String configName = !AppConfig.sAppInForeground && !AppConfig.sTestMode ? "RELEASE_HOME_PAGE_COUNT_V_1_2_2" : "debug_home_page_count_v_1_2_2";
        HomePageCountConfig config = ConfigManager
                .getInstance()
                .getConfig(configName, HomePageCountConfig.class);
        // Never returns null. A missing config yields a fresh instance whose page count falls back
        // to "10".
        return config == null ? create() : config;
    }

    /**
     * The count is kept as a string, and no numeric check is made here.
     */
    public String getPageCount() {
        return pageCount == null ? "10" : pageCount;
    }

    public void setPageCount(String pageCount) {
        this.pageCount = pageCount;
    }
}
