/*
 * Chooses a default template group for new users and one for old users, each behind its own
 * switch. An instance initializer closes both switches and stores a default id for each. The
 * getters return that id only when its switch is "open" in any case, and empty text otherwise.
 * getRemoteValue falls back to these defaults only in debug and test builds, so release callers
 * must handle a null result.
 */
package com.dordeno.dorritro.config;

import commonutils.file.BuildFlags;
import remoteconfig.ConfigManager;

import java.io.Serializable;

/**
 *
 * 模板页面默认分组配置
 *
 */
public class TemplateDefaultGroupConfig implements Serializable {

    private String newUserSwitch;
    private String newDefaultGroupId;

    private String oldUserSwitch;
    private String oldDefaultGroupId;


    public boolean isOpenOld() {
        return "open".equalsIgnoreCase(oldUserSwitch);
    }

    public void setOldDefaultGroupId(String oldDefaultGroupId) {
        this.oldDefaultGroupId = oldDefaultGroupId;
    }

    public void setOldUserSwitch(String oldUserSwitch) {
        this.oldUserSwitch = oldUserSwitch;
    }

    public void setNewUserSwitch(String newUserSwitch) {
        this.newUserSwitch = newUserSwitch;
    }

    public void setNewDefaultGroupId(String newDefaultGroupId) {
        this.newDefaultGroupId = newDefaultGroupId;
    }


    public boolean isOpenNew() {
        return "open".equalsIgnoreCase(newUserSwitch);
    }

    /**
     * With newUserSwitch "Open" this returns newDefaultGroupId; with "close" or null it returns
     * "".
     */
    public String getNewUserDefaultGroupId() {
        return isOpenNew() ? newDefaultGroupId : "";
    }

    public String getOldUserDefaultGroupId() {
        return isOpenOld() ? oldDefaultGroupId : "";
    }

    {
        //老用户默认
        oldUserSwitch = "close";
        // Runs before the constructor body of every instance, so even a defaultValue instance has
        // both switches closed and both getters return "" until a switch is set to open.
        oldDefaultGroupId = "202003241530112957";

        //新用户默认
        newUserSwitch = "close";
        newDefaultGroupId = "202001081934571845";
    }

    public TemplateDefaultGroupConfig() {

    }

    public static TemplateDefaultGroupConfig defaultValue() {
        return new TemplateDefaultGroupConfig();
    }


    private final static String CHANNEL_DEBUG = "debug_default_temp_group_v_4_2_1";
    private final static String CHANNEL_RELEASE = "RELEASE_DEFAULT_TEMP_GROUP_V_4_2_1";

    // release 包未配置时返回 null
    public static TemplateDefaultGroupConfig getRemoteValue() {
        TemplateDefaultGroupConfig remoteValue = ConfigManager.getInstance().getObject(
                BuildFlags.isDebug || BuildFlags.isTest ? CHANNEL_DEBUG : CHANNEL_RELEASE,
                TemplateDefaultGroupConfig.class);
        return (BuildFlags.isDebug || BuildFlags.isTest) && remoteValue == null ? defaultValue() : remoteValue;
    }
}
