/*
 * Builds environment-specific remote config keys and reads typed values through ConfigManager.
 * Each getter passes its plain name through getKey first, so callers never add a prefix
 * themselves. Build flags choose the form of the key, which means one logical name resolves to a
 * different remote entry in release builds than in debug or test builds.
 */
package app.analytics;

import com.google.gson.reflect.TypeToken;

import commonutils.file.BuildFlags;

import kotlin.jvm.JvmStatic;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

import remoteconfig.ConfigManager;

import java.util.Locale;

/**
 *线上配置存取统一处理类
 *
 */
public final class ConfigAccess {

    @NotNull
    public static final String debugPrefix = "debug_";

    @NotNull
    public static final String releasePrefix = "RELEASE_";

    @NotNull
    public static final String vvcAiFxUpdateCode = "VVC_AI_FX_UPDATE_CODE";

    @NotNull
    public static final String homeFloaterBanner = "HOME_FLOATER_BANNER";

    @NotNull
    public static final ConfigAccess instance = new ConfigAccess();

    private ConfigAccess() {
    }

    @NotNull
    public static final String getKey(@NotNull String key) {
        // Release builds use the uppercase name with "RELEASE_"; debug or test builds use the
        // lowercase name with "debug_". For example, "Home_Floater_Banner" becomes
        // "RELEASE_HOME_FLOATER_BANNER" or "debug_home_floater_banner". Locale.ROOT keeps the case
        // change independent of the device language.
        String configKey =
                (!BuildFlags.debugFlag && !BuildFlags.testFlag) ? "RELEASE_" + key.toUpperCase(Locale.ROOT) :
                        "debug_" + key.toLowerCase(Locale.ROOT);
        return configKey;
    }

    public static final int getIntConfig(@NotNull String key) {
        return ConfigManager.getInstance().getInt(getKey(key));
    }

    public static final boolean getBoolConfig(@NotNull String key) {
        return ConfigManager.getInstance().getBoolean(getKey(key));
    }

    @NotNull
    public static final String getStringConfig(@NotNull String key) {
        return ConfigManager.getInstance().getString(getKey(key));
    }

    @JvmStatic
    @Nullable
    public static final <T> T getObject(@NotNull String key, @NotNull Class<T> cls) {
        return ConfigManager.getInstance().getObject(getKey(key), cls);
    }

    @JvmStatic
    @Nullable
    public static final <T> T getObjectByType(@NotNull String key, @NotNull TypeToken<?> cls) {
        return ConfigManager.getInstance().getObjectByType(getKey(key), cls);
    }
}
