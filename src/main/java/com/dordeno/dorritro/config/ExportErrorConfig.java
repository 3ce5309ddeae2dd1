/*
 * Maps export error codes to display entries with a title, description, image and action. The
 * class is itself the HashMap, so lookups go by the map key. getRemoteValue returns the built-in
 * test map when BuildFlags.isTest is set. Otherwise it reads remote config and falls back to an
 * empty map.
 */
package com.dordeno.dorritro.config;

import commonutils.file.BuildFlags;
import remoteconfig.ConfigManager;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.HashMap;

public class ExportErrorConfig extends HashMap<String, ExportErrorConfig.ConfigBean> implements Serializable {

    /**
     * 模拟导出错误码，测试用
     */
    public static int mockErrCode = 0;


    public static ExportErrorConfig defaultValue() {
        return new ExportErrorConfig();
    }

    public static ExportErrorConfig getRemoteValue() {
        // Under isTest the remote config is never consulted, and a newly built fixed map is
        // returned on every call.
        if (BuildFlags.isTest) {
            return testInstance();
        }
        boolean isDebug = BuildFlags.isRelease || BuildFlags.isTest;
        // With isTest handled above, only BuildFlags.isRelease can select the lowercase key here.
        String key = isDebug ? "debug_export_error_v1_1_3" : "RELEASE_EXPORT_ERROR_V1_1_3";
        ExportErrorConfig config = ConfigManager.getInstance().getConfig(key, ExportErrorConfig.class);
        if (config == null) {
            config = defaultValue();
        }
        return config;
    }

    public static ExportErrorConfig testInstance() {
        // Builds three fixed entries. Each bean's code field is "0000", which differs from its map
        // key, and only the keys decide which bean a code returns.
        ExportErrorConfig config = new ExportErrorConfig();

        ConfigBean bean1 = new ConfigBean(
                "0000",
                "错误1",
                "Do you know what's wrong with it ?",
                "https://img.example/avatars/sample.webp",
                "quit"
        );
        ConfigBean bean2 = new ConfigBean(
                "0000",
                "错误2",
                "Do you know what's wrong with it ?",
                "https://img.example/avatars/sample.webp",
                "reselect"
        );
        ConfigBean bean3 = new ConfigBean(
                "0000",
                "错误3",
                "Do you know what's wrong with it ?",
                "https://img.example/avatars/sample.webp",
                "reselect"
        );

        config.put("10902007", bean1);
        config.put("10902008", bean2);
        config.put("11", bean3);
        return config;
    }


    public ConfigBean handleErrorConfig(String code) {
        // Plain map lookup by code, so an unknown code gives null and callers need a null check.
        return get(code);
    }


    public static final class ConfigBean implements Serializable {
        @SerializedName("code")
        public String code;
        /**
         * 错误标题
         */
        @SerializedName("title")
        public String title;
        /**
         * 错误描述
         */
        @SerializedName("des")
        public String des;
        /**
         * 错误提示图
         */
        @SerializedName("image")
        public String image;
        /**
         * 事件配置
         */
        @SerializedName("action")
        public String action;

        public ConfigBean(String code, String title, String des, String image, String action) {
            this.code = code;
            this.title = title;
            this.des = des;
            this.image = image;
            this.action = action;
        }

        public String getAction() {
            return action;
        }

        public String getCode() {
            return code;
        }

        public String getDes() {
            return des;
        }

        public String getImage() {
            return image;
        }

        public String getTitle() {
            return title;
        }
    }
}
