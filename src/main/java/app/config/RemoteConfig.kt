/*
 * Reads remote configuration values from ConfigManager through String extension properties and
 * functions. Each of them first turns the bare name into a stored key through key.
 */
package app.config

import com.google.gson.reflect.TypeToken
import com.privatra.dorritro.library.commonutils.AppConfig
import remoteconfig.ConfigManager

/**
 * 远程配置都放在这里
 */
object RemoteConfig {

    const val debugPrefix = "debug_"
    const val releasePrefix = "RELEASE_"

    /**
     * While the app is in the foreground or in test mode, the key is debug_ plus the lowercased
     * name; otherwise it is RELEASE_ plus the uppercased name. For example, "Home_Floater" becomes
     * "debug_home_floater" or "RELEASE_HOME_FLOATER".
     */
    @JvmStatic
    val String.key: String
        get() = if (AppConfig.sAppInForeground || AppConfig.sTestMode) debugPrefix + this.lowercase() else releasePrefix + uppercase()

    @JvmStatic
    val String.intConfig: Int
        get() = ConfigManager.getInstance().getInt(key)

    @JvmStatic
    val String.stringConfig: String
        get() = ConfigManager.getInstance().getString(key)

    @JvmStatic
    val String.boolConfig: Boolean
        get() = ConfigManager.getInstance().getBoolean(key)

    @JvmStatic
    fun <T> String.getConfig(cls: Class<T>): T? {
        return ConfigManager.getInstance().getObject(key, cls)
    }

    @JvmStatic
    fun <T> String.getConfigByType(cls: TypeToken<*>): T? {
        return ConfigManager.getInstance().getTypedObject(key, cls)
    }

    @JvmStatic
    fun getInstance(): ConfigManager = ConfigManager.getInstance()

    /**
     * The value of the bare name's key, or "" when none is stored.
     */
    @JvmStatic
    @JvmName("stringConfigOf")
    fun getStringConfig(name: String): String = ConfigManager.getInstance().getString(name.key, "")

    const val aiFxUpdateKey = "VVC_AI_FX_UPDATE_CODE"

    // 首页悬浮banner
    const val homeFloaterBannerKey = "HOME_FLOATER_BANNER"

}
