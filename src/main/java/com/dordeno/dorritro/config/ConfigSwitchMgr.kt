/*
 * Feature switches read from remote config, where a value of open, compared ignoring case, means
 * on. The three properties are lazy: each is computed once on first access, and later config or
 * foreground changes don't alter it.
 */
package com.dordeno.dorritro.config

import app.config.RemoteConfig
import com.privatra.dorritro.library.commonutils.AppConfig
import com.dordeno.dorritro.utils.NumberUtils
import com.dordeno.dorritro.utils.SimCardUtil
import com.privatra.dorritro.library.commonutils.PreferenceUtils
import remoteconfig.ConfigManager
import appcontext.AppContextHolder

object ConfigSwitchMgr {
    const val SWITCH_ON_STR = "open"

    val isFeedbackSwitchOn: Boolean by lazy {
        // Foreground or test mode reads the debug_ key; otherwise the RELEASE_ key is read.
        val configName = if (AppConfig.sAppInForeground || AppConfig.sTestMode) {
            "debug_feedback_system_switch"
        } else {
            "RELEASE_FEEDBACK_SYSTEM_SWITCH"
        }
        var openSwitch = false
        var configEntity: FeedbackConfig? =
            ConfigManager.getInstance().getConfig(configName, FeedbackConfig::class.java)

        // A null entity or an empty switch becomes "", which never matches open.
        var switch =
            if (configEntity?.switch.isNullOrEmpty()) {
                ""
            } else {
                configEntity?.switch
            }

        if (SWITCH_ON_STR.equals(switch, ignoreCase = true)) {
            openSwitch = true
        }
        // Fall back to the default country list when none is configured
        val countries = configEntity?.openCountries ?: SimCardUtil.DEFAULT_OPEN_COUNTRIES
        // The switch needs both conditions. For example, switch OPEN with a SIM country outside
        // the list gives false.
        val countryCode = SimCardUtil.getCountryCode(AppContextHolder.getContext())
        val isOpenCountry = countries.contains(countryCode)
        openSwitch && isOpenCountry
    }

    val isTemplateApiRequestCacheOpen: Boolean by lazy {
        val configName = if (AppConfig.sAppInForeground || AppConfig.sTestMode) {
            "debug_template_api_cache_open"
        } else {
            "RELEASE_TEMPLATE_API_CACHE_OPEN"
        }
        // Caching defaults to on: a missing or empty value leaves it open, and any other non-empty
        // value than open turns it off.
        var openSwitch = true
        val cacheSwitch = ConfigManager.getInstance().getString(configName)
        if (!cacheSwitch.isNullOrEmpty()) {
            openSwitch = SWITCH_ON_STR.equals(
                ConfigManager.getInstance().getString(configName) ?: SWITCH_ON_STR,
                ignoreCase = true
            )
        }
        openSwitch
    }

    /** The H265 support report (VideoUrlHelper.reportH265Support) is due once a day. */
    fun needReport(): Boolean = !NumberUtils.isSameDay(PreferenceUtils.getLong("H265_REPORT_TIME", 0L))

    val isHomeFloaterBannerSwitchOn: Boolean by lazy {
        val remoteBannerSwitch =
            RemoteConfig.getStringConfig("HOME_FLOATER_BANNER")
        // Only open, ignoring case, turns the banner on. Null or any other value leaves it off.
        SWITCH_ON_STR.equals(remoteBannerSwitch, ignoreCase = true)
    }
}
