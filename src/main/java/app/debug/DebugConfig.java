/*
 * Caches one MastConfig in a static field, filled lazily from a JSON string kept in shared
 * preferences under a fixed key and parsed with Gson. When nothing is stored, a fresh default
 * MastConfig is used. saveConfig writes JSON to preferences but leaves the cached field alone, so
 * a caller that wants readers to see the saved value calls clearConfig, and the next getter
 * reloads it.
 */
package app.debug;

import android.content.Context;

import com.privatra.dorritro.library.commonutils.PreferenceUtils;
import appcontext.AppContextHolder;

import com.google.gson.Gson;
import com.privatra.dorritro.library.commonutils.debugconfig.MastConfig;
import com.privatra.dorritro.library.commonutils.debugconfig.MastRemoteConfig;

public class DebugConfig {
    private static final String spKey = "mAstDebugConfigSpKey";
    private static MastConfig config;

    private DebugConfig() {
    }

    public static void clearConfig() {
        config = null;
    }

    public static MastConfig getConfig() {
        if (config == null) {
            loadConfig();
        }
        return config;
    }

    public static MastRemoteConfig getRemoteConfig() {
        if (config == null) {
            loadConfig();
        }
        // After loadConfig the field holds either the default instance or whatever Gson parsed
        // from the stored string.
        return config.getMastRemoteConfig();
    }

    private static void loadConfig() {
        // Sets the default first, so an empty or absent stored string still leaves a non-null
        // config.
        if (config == null) {
            config = new MastConfig();
        }
        Context ctx = AppContextHolder.getContext();
        String json = PreferenceUtils.getString(ctx, spKey, "");
        if (json != null && !json.isEmpty()) {
            Gson gson = new Gson();
            config = gson.fromJson(json, MastConfig.class);
        }
    }

    public static void saveConfig(MastConfig CloudConfig) {
        // A null argument is ignored and the stored JSON stays as it was.
        if (CloudConfig != null) {
            Context ctx = AppContextHolder.getContext();
            Gson gson = new Gson();
            String config = gson.toJson(CloudConfig);
            PreferenceUtils.putString(ctx, spKey, config);
        }
    }
}
