/*
 * Lazily loads one remote template-ordering config into a single shared instance and answers
 * questions from it: two counts, per-group placement settings, whether a group is hot and whether
 * plan C for new users is on. Each query that gets past its empty-group check calls initConfig
 * first, so the fetch happens on first use and repeats on every call while the result stays null.
 */
package com.dordeno.dorritro.home.viewmodel;

import android.text.TextUtils;

import com.privatra.dorritro.library.commonutils.AppConfig;
import com.dordeno.dorritro.config.TemplateOrderConfig;

import remoteconfig.ConfigManager;

/**
 * 热门模板数量配置管理帮助类
 */
public enum HotTemplateHelper {

    INSTANCE;

    /**
     * Once non-null it is never reloaded, so a value assigned from outside wins over the remote
     * one.
     */
    public TemplateOrderConfig config;

    private void initConfig() {
        if (config == null) {
            // Either flag selects the debug key; only with both false is the release key read.
            String key = AppConfig.sAppInForeground || AppConfig.sTestMode
                    ? "debug_template_topn_v_4_2_0"
                    : "RELEASE_TEMPLATE_TOPN_V_4_2_0";
            config = ConfigManager.getInstance().getConfig(
                    key,
                    TemplateOrderConfig.class
            );
        }
        if (config == null && AppConfig.sTestMode) {
            config = TemplateOrderConfig.testValue();
        }
    }

    public int getN1() {
        initConfig();
        return config == null ? 0 : config.getN1();
    }

    public int getN2() {
        initConfig();
        return config == null ? 0 : config.getN2();
    }

    public TemplateOrderConfig.PlaceConfig getTopNConfig(String groupCode) {
        if (TextUtils.isEmpty(groupCode)) {
            return TemplateOrderConfig.PlaceConfig.defaultValue();
        }

        initConfig();
        if (config == null) {
            return TemplateOrderConfig.PlaceConfig.defaultValue();
        }

        // The local name shadows the field, hence this.config; unlike isHotGroup this ignores
        // isOpen, so a listed group's settings are returned even when the switch is off.
        TemplateOrderConfig.PlaceConfig config = this.config.getHotTemplates().get(groupCode);
        return config == null ? TemplateOrderConfig.PlaceConfig.defaultValue() : config;
    }

    public boolean isHotGroup(String groupCode) {
        if (TextUtils.isEmpty(groupCode)) {
            return false;
        }

        initConfig();
        if (config == null) {
            return false;
        }

        if (!config.isOpen()) {
            return false;
        }

        return this.config.getHotTemplates().containsKey(groupCode);
    }

    public boolean isOpenNewUserPlanC(){
        initConfig();
        if(config != null && config.isOpenNewUserPlanC()){
            return true;
        }
        return false;
    }
}
