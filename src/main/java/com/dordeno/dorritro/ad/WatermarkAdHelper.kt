package com.dordeno.dorritro.ad

import android.app.Activity
import appcontext.AppContextHolder
import com.dordeno.dorritro.config.AdConfigs
import com.dordeno.dorritro.config.WatermarkAdConfig
import com.dordeno.dorritro.lib.ad.AdCloseListener
import com.dordeno.dorritro.lib.ad.AdListener2
import com.dordeno.dorritro.lib.ad.AdLoadListener
import com.dordeno.dorritro.lib.ad.AdmobOnlyClientProxy
import com.dordeno.dorritro.lib.ad.Vendor
import com.dordeno.dorritro.router.ModuleServiceMgr
import com.privatra.dorritro.library.commonutils.AppConfig
import com.selterel.garvotia.module.service.pay.IModulePayService
import logging.Logger
import remoteconfig.ConfigManager

/**
 * The editor's watermark: a reward ad (or pro) removes it for the video being made. Closing the
 * watched reward ad grants the removal, as for the other reward ads.
 */
class WatermarkAdHelper private constructor() {
    companion object {
        const val TAG = "WatermarkAdHelper"
        const val FALLBACK_AD_UNIT_ID = "YOUR_WATERMARK_AD_UNIT_ID"
        private val helper by lazy { WatermarkAdHelper() }

        @JvmStatic
        fun getInstance(): WatermarkAdHelper = helper
    }

    var config: WatermarkAdConfig = WatermarkAdConfig.create()
        private set
    var ttid: String? = null
    private var adClientProxy: AdmobOnlyClientProxy? = null
    private var rewarded = false

    init {
        loadConfig()
    }

    /** The watermark section of the remote ad config, or the default (closed) one. */
    fun loadConfig() {
        val adConfigs = ConfigManager.getInstance().getConfig(
            if (AppConfig.sAppInForeground || AppConfig.sTestMode) "debug_ad_config_v1_0_8" else "RELEASE_AD_CONFIG_V_1_0_8",
            AdConfigs::class.java
        )
        config = adConfigs?.watermarkAdConfig ?: WatermarkAdConfig.create()
        Logger.info(TAG, "[loadConfig] $config")
    }

    fun isOpen(): Boolean = config.isOpen()

    /** Pro users' videos carry no watermark; the pay service answers. */
    fun isPremium(): Boolean = ModuleServiceMgr.getService(IModulePayService::class.java)?.isPro == true

    fun isRewarded(): Boolean = rewarded

    fun removeWatermark() {
        rewarded = true
    }

    /** The config's watermark text titles the reward dialog; without one, the given title. */
    fun getRewardTitle(defaultTitle: String): String =
        if (config.watermarkText.isNullOrEmpty()) defaultTitle else config.watermarkText

    /** Ends the editing session: its ad client goes and the next video carries the watermark again. */
    fun release() {
        adClientProxy?.onDestroy()
        adClientProxy = null
        rewarded = false
    }

    private fun adClient(): AdmobOnlyClientProxy =
        adClientProxy ?: AdmobOnlyClientProxy(AppContextHolder.getContext(), Vendor.ADMOB).also {
            it.setAdIdList("watermarkAdConfig", config.getAdmobKeyList(config.getAdmobKey(FALLBACK_AD_UNIT_ID)))
            adClientProxy = it
        }

    /** Starts loading the reward ad; the caller hears load results. */
    fun preloadAd(adLoadListener: AdLoadListener?) {
        val client = adClient()
        if (client.isAdLoaded) {
            adLoadListener?.onAdLoaded()
            return
        }
        client.setAdLoadListener(adLoadListener)
        client.requestAd(false)
    }

    /**
     * Shows the reward ad, loading it first when needed. Closing the watched ad removes the
     * watermark before the caller's close listener runs.
     */
    fun showRewardAd(activity: Activity?, adLoadListener: AdLoadListener?, adListener: AdListener2?, closeListener: AdCloseListener?): Boolean {
        val client = adClient()
        client.setCloseListener {
            removeWatermark()
            closeListener?.onAdClose()
        }
        client.setAdListener(adListener)
        if (client.isAdLoaded && activity != null && !activity.isFinishing) {
            client.showAd(activity)
            return true
        }
        client.setAdLoadListener(object : AdLoadListener by (adLoadListener ?: NO_LISTENER) {
            override fun onAdLoaded() {
                adLoadListener?.onAdLoaded()
                if (activity != null && !activity.isFinishing) {
                    client.showAd(activity)
                }
            }
        })
        client.requestAd(false)
        return true
    }
}

private val NO_LISTENER = object : AdLoadListener {
    override fun onReward(adRevenueInfo: com.dordeno.dorritro.lib.ad.AdRevenueInfo?) {}
    override fun onAdFailedToLoad(errorCode: Int) {}
    override fun onAdLoaded() {}
}
