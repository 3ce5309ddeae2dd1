/*
 * Router service that reads a JSON host configuration from ConfigManager and copies its API
 * addresses into ApiConfigStore. refreshConfig rebuilds the singleton RemoteConfigApiBean through
 * init, records whether the configuration is open, and copies the addresses only when it is. The
 * bean starts from built-in defaults and overwrites each field from the parsed JSON. The lifecycle
 * callbacks do nothing.
 */
package com.privatra.status.video.edit.helper;

import android.text.TextUtils;

import androidx.annotation.Keep;

import apiconfig.ApiConfigStore;

import com.privatra.dorritro.library.commonutils.AppConfig;
import com.lorlavia.lib.annotation.LeafType;
import com.selterel.garvotia.module.service.IRemoteConfigURLService;

import java.io.Serializable;

import logging.Logger;

import org.json.JSONException;
import org.json.JSONObject;

import remoteconfig.ConfigManager;

import routing.RouterBranch;
import routing.RouteService;

@Keep
@RouteService(branch = @RouterBranch(name = "com.selterel.module.app.fragment.RouterAppFramework"),
        leafType = LeafType.SERVICE)
public class RemoteConfigURLServiceImpl implements IRemoteConfigURLService {

    private static final String TAG = "NetRemoteConfigHelper";

    @Override
    public void refreshConfig() {
        Logger.log(TAG, "=================== refreshConfig");
        // Re-parses the configuration on each refresh instead of reusing the cached instance.
        RemoteConfigApiBean.init();
        ApiConfigStore.setOpen(RemoteConfigApiBean.getInstance().isOpen());
        // When the configuration is not open, only the flag is updated and the addresses already
        // in ApiConfigStore are kept.
        if (RemoteConfigApiBean.getInstance().isOpen()) {
            ApiConfigStore.setBaseApi(RemoteConfigApiBean.getInstance().getBaseApi());
            ApiConfigStore.setVideoDetailApi(RemoteConfigApiBean.getInstance().getVideoDetailApi());
            ApiConfigStore.setVideoHost(RemoteConfigApiBean.getInstance().getVideoHost());
            ApiConfigStore.setSApi(RemoteConfigApiBean.getInstance().getSApi());
            ApiConfigStore.setTApi(RemoteConfigApiBean.getInstance().getTApi());
            ApiConfigStore.setMApi(RemoteConfigApiBean.getInstance().getMApi());
        }
    }

    @Override
    public void onCreate() {

    }

    @Override
    public void onRelease() {

    }

    @Override
    public void onStop() {

    }

    public static class RemoteConfigApiBean implements Serializable {

        /**
         * Default of FALSE makes isOpen false until the configuration supplies OPEN.
         */
        private String isOpen = "FALSE";
        private String baseApi = "https://api.app-host.example";
        private String videoDetailApi = "";
        private String tApi = "https://media.app-host.example";
        private String sApi = "https://media.app-host.example";
        private String mApi = "https://media.app-host.example";
        private String videoHost = "";

        /**
         * Shared instance; it is replaced by every init call.
         */
        public static volatile RemoteConfigApiBean defaultInstance;

        private RemoteConfigApiBean() {

        }

        /**
         * init normally assigns defaultInstance. The second check covers a null left after init,
         * falling back to an instance holding only the defaults.
         */
        public static RemoteConfigApiBean getInstance() {
            if (defaultInstance == null) {
                init();
            }
            if (defaultInstance == null) {
                defaultInstance = new RemoteConfigApiBean();
            }
            return defaultInstance;
        }

        private static void init() {
            // The key read depends on AppConfig.sAppInForeground.
            String configStr = ConfigManager.getInstance().getString(
                    AppConfig.sAppInForeground
                            ? "debug_remote_host_config_v_3_0_1" : "RELEASE_REMOTE_HOST_CONFIG_V_3_0_1");
            Logger.print(TAG, "====== configJson start ====== ");
            Logger.print(TAG, "====== configJson: " + configStr);
            Logger.print(TAG, "====== configJson end ======== ");
            // A fresh instance is assigned before parsing, so empty or invalid JSON leaves an
            // instance holding only the defaults, and the JSONException is only printed.
            defaultInstance = new RemoteConfigApiBean();
            JSONObject configJson = null;
            if (!TextUtils.isEmpty(configStr)) {
                try {
                    configJson = new JSONObject(configStr);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
            // Each field is set in its own try block, so a failure on one key does not stop the
            // others. JSONObject.optString returns an empty string for a missing key, so a key
            // absent from parsed JSON replaces that field's default.
            if (configJson != null) {
                try {
                    defaultInstance.isOpen = configJson.optString("isOpen");
                } catch (Exception e) {
                    e.printStackTrace();
                }
                try {
                    defaultInstance.baseApi = configJson.optString("baseApi");
                } catch (Exception e) {
                    e.printStackTrace();
                }
                try {
                    defaultInstance.videoDetailApi = configJson.optString("videoDetailApi");
                } catch (Exception e) {
                    e.printStackTrace();
                }
                try {
                    defaultInstance.tApi = configJson.optString("tApi");
                } catch (Exception e) {
                    e.printStackTrace();
                }
                try {
                    defaultInstance.sApi = configJson.optString("sApi");
                } catch (Exception e) {
                    e.printStackTrace();
                }
                try {
                    defaultInstance.mApi = configJson.optString("mApi");
                } catch (Exception e) {
                    e.printStackTrace();
                }
                try {
                    defaultInstance.videoHost = configJson.optString("videoHost");
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            Logger.print(TAG, "====== defaultInstance value ======= ");
            Logger.print(TAG, defaultInstance.toString());
        }

        public boolean isOpen() {
            // Case-insensitive match: "open" or "OPEN" gives true, while "TRUE", "" or any other
            // value gives false.
            return "OPEN".equalsIgnoreCase(isOpen);
        }

        public String getBaseApi() {
            return baseApi;
        }

        public String getVideoDetailApi() {
            return videoDetailApi;
        }

        public String getTApi() {
            return tApi;
        }

        public String getSApi() {
            return sApi;
        }

        public String getMApi() {
            return mApi;
        }

        public String getVideoHost() {
            return videoHost;
        }

        @Override
        public String toString() {
            return "RemoteConfigApiBean{" +
                    "isOpen='" + isOpen + '\'' +
                    ", baseApi='" + baseApi + '\'' +
                    ", videoDetailApi='" + videoDetailApi + '\'' +
                    ", tApi='" + tApi + '\'' +
                    ", sApi='" + sApi + '\'' +
                    ", mApi='" + mApi + '\'' +
                    ", videoHost='" + videoHost + '\'' +
                    '}';
        }
    }
}
