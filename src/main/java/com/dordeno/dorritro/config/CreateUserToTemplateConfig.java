/*
 * Holds switches for cases A and B with their texts, a target template group id and a maximum
 * count, fetched from remote config by key. The field defaults leave both cases closed with an
 * empty group id. defaultValue() opens both cases and sets a fixed group id.
 */
package com.dordeno.dorritro.config;

import commonutils.file.BuildFlags;
import remoteconfig.ConfigManager;

import java.io.Serializable;

public class CreateUserToTemplateConfig implements Serializable {

    // 是否开启A Case
    private String openA = "close";
    // 是否开启B Case
    private String openB = "close";
    private String textA = "A case 的文字描述";
    private String textB = "B case 的文字描述";
    // 调到哪个分组
    private String templateGroupId = "";

    // 最大次数
    private int maxTimes = 20;



    public static CreateUserToTemplateConfig defaultValue() {
        CreateUserToTemplateConfig config = new CreateUserToTemplateConfig();
        config.openA = "open";
        config.openB = "open";
        config.templateGroupId = "202001081932211507";
        config.maxTimes = 20;
        return config;
    }

    public boolean isOpenA() {
        // Compares ignoring case, so "open" and "Open" both count as open. Any other text,
        // including null, is closed.
        return "OPEN".equalsIgnoreCase(openA);
    }

    public boolean isOpenB() {
        return "OPEN".equalsIgnoreCase(openB);
    }

    public String getTextA() {
        return textA;
    }

    public String getTextB() {
        return textB;
    }

    public String getTemplateGroupId() {
        return templateGroupId;
    }


    public int getMaxTimes() {
        return maxTimes;
    }



    public static CreateUserToTemplateConfig getRemoteValue() {
        boolean isDebug = BuildFlags.isRelease || BuildFlags.isTest;
        String key = isDebug ? "debug_creator_to_template_v_4_2_1" : "RELEASE_CREATOR_TO_TEMPLATE_V_4_2_1";
        CreateUserToTemplateConfig value = ConfigManager.getInstance().getConfig(key, CreateUserToTemplateConfig.class);
        // Only debug-keyed reads fall back to defaultValue(). On the release key a missing entry
        // returns null, so callers must check for it.
        if (isDebug && (value == null)) {
            value = defaultValue();
        }
        return value;
    }
}
