/*
 * Keeps a main banner config and a top banner config in memory for the life of the process and
 * mirrors each into preferences. requestBanner and requestTopBanner each fetch a config by their
 * own id and pass two callbacks, one that sets the in-memory field and one that stores it under
 * its preference key. banner and currentTopBanner fall back to the stored copy while memory is
 * empty. bannerValue and topBannerValue return only what is in memory.
 */
package com.dordeno.dorritro.home.viewmodel

import app.template.SupportApiHelper
import com.privatra.dorritro.library.commonutils.PreferenceUtils
import com.dordeno.dorritro.model.AppModelConfig
import com.lorlavia.mobile.common.service.RetrofitCallback

object HomeBannerModel {
    private const val TOP_BANNER_KEY = "sp_home_top_banner_v130"
    /**
     * Both stay null until a request succeeds or a setter runs.
     */
    private var newBanner: AppModelConfig? = null
    private var topBanner: AppModelConfig? = null

    // Falls back to the cached config without keeping it in memory
    val banner: AppModelConfig?
        get() {
            // While newBanner is null, every read goes back to preferences.
            return newBanner ?: loadCachedBanner()
        }

    /**
     * Returns null before the first successful fetch, so callers can tell a fresh config from a
     * stored one.
     */
    val bannerValue: AppModelConfig?
        get() = newBanner

    val topBannerValue: AppModelConfig?
        get() = topBanner

    // Falls back to the cached config without keeping it in memory
    val currentTopBanner: AppModelConfig?
        get() {
            return topBanner ?: loadCachedTopBanner()
        }

    fun setNewBanner(newBanner: AppModelConfig) {
        this.newBanner = newBanner
    }

    /**
     * Unlike setNewBanner, this accepts null, which clears memory so that banner falls back to the
     * stored copy.
     */
    fun setNewBannerValue(appModelConfig: AppModelConfig?) {
        newBanner = appModelConfig
    }

    fun setTopBanner(appModelConfig: AppModelConfig?) {
        topBanner = appModelConfig
    }

    /**
     * The key here must stay equal to the literal written in requestBanner, or the stored banner
     * is never read back.
     */
    fun loadCachedBanner(): AppModelConfig? {
        return PreferenceUtils.getObject(
            "sp_home_banner_v130",
            AppModelConfig::class.java
        )
    }

    fun loadCachedTopBanner(): AppModelConfig? {
        return PreferenceUtils.getObject(
            TOP_BANNER_KEY,
            AppModelConfig::class.java
        )
    }

    fun requestBanner() {
        // The first callback keeps the config in memory, the second stores it in preferences
        SupportApiHelper.fetchModelConfigWithCallbacks(
            "660",
            object : RetrofitCallback<AppModelConfig>() {
                // A null result changes nothing, so whatever config was there before keeps being
                // served.
                override fun onSuccess(appModelConfig: AppModelConfig?) {
                    appModelConfig?.let {
                        setNewBannerValue(appModelConfig)
                    }
                }
            },
            object : RetrofitCallback<AppModelConfig>() {
                override fun onSuccess(appModelConfig: AppModelConfig?) {
                    appModelConfig?.let {
                        PreferenceUtils.putObject(
                            "sp_home_banner_v130",
                            appModelConfig
                        )
                    }
                }
            })
    }

    fun requestTopBanner() {
        // The first callback keeps the config in memory, the second stores it in preferences
        SupportApiHelper.fetchModelConfigWithCallbacks(
            "690",
            object : RetrofitCallback<AppModelConfig>() {
                override fun onSuccess(appModelConfig: AppModelConfig?) {
                    appModelConfig?.let {
                        setTopBanner(appModelConfig)
                    }
                }
            },
            object : RetrofitCallback<AppModelConfig>() {
                override fun onSuccess(appModelConfig: AppModelConfig?) {
                    appModelConfig?.let {
                        // The top banner writes and reads through the same constant, so its key
                        // cannot drift apart.
                        PreferenceUtils.putObject(TOP_BANNER_KEY, appModelConfig)
                    }
                }
            })
    }
}
