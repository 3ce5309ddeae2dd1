/*
 * Decides whether a page's interstitial ad may be shown, then loads it, shows it and logs each
 * step as a user-behavior event. A subclass supplies the preference-key prefix, the ad unit list,
 * the "from" label and how to pick its part of the remote ad config. Daily counts of page entries
 * and ad displays live both in fields and in preferences, and are reset when the stored timestamp
 * is not from today. Callers are expected to call recordEnterPage when the page opens, canShow to
 * apply the config rules, load to fetch an ad, and show once the user has stayed on the page long
 * enough.
 */
package com.dordeno.dorritro.ad

import android.app.Activity
import appcontext.AppContextHolder
import com.privatra.dorritro.library.commonutils.AppConfig
import commonutils.file.PackageInfoUtils
import com.privatra.dorritro.library.commonutils.PreferenceUtils
import com.dordeno.dorritro.config.AdConfigs
import com.dordeno.dorritro.config.AdKeyConfig
import com.dordeno.dorritro.config.PageBackAdConfig
import com.dordeno.dorritro.lib.ad.AdIds
import com.dordeno.dorritro.lib.ad.AdListener2
import com.dordeno.dorritro.lib.ad.AdLoadListener
import com.dordeno.dorritro.lib.ad.AdRevenueInfo
import com.dordeno.dorritro.lib.ad.MultiVendorClientProxy
import com.dordeno.dorritro.lib.ad.Vendor
import app.apk.UserBehaviorStats
import com.dordeno.dorritro.utils.NumberUtils
import logging.Logger
import remoteconfig.ConfigManager

abstract class BaseInterstitialAdPresenterHelperImpl : InterstitialAdPresenter {

    /**
     * Used to build every preference key below and also passed as the list name to setAdIdList, so
     * two subclasses returning the same prefix share their counters.
     */
    abstract val spKeyPrefixPageName: String

    /**
     * Used only when neither AppConfig flag is set, and is parsed through
     * adConfig.getAdmobKeyList.
     */
    abstract val adMobKeyListStr: String

    /**
     * Goes into the "from" or "placement" field of every event; the value "gallery_back" also adds
     * template and trace ids to revenue events.
     */
    abstract val logFromParamValue: String

    /**
     * May return null, in which case adConfig falls back to a default PageBackAdConfig.
     */
    abstract fun parseAdConfig(adConfigCall: AdConfigs?): PageBackAdConfig?

    private val lastShowAdTimeSpKey by lazy {
        "${"SP_KEY_"}${spKeyPrefixPageName}${"_LAST_SHOW_AD_TIME"}"
    }
    /**
     * The keys are lazy because they read an abstract property, which a subclass has not yet set
     * while this base class is being constructed; for example, prefix "gallery" gives
     * "SP_KEY_gallery_SHOW_AD_COUNT".
     */
    private val showAdCountSpKey by lazy {
        "${"SP_KEY_"}${spKeyPrefixPageName}${"_SHOW_AD_COUNT"}"
    }
    private val lastEnterPageTimeSpKey by lazy {
        "${"SP_KEY_"}${spKeyPrefixPageName}${"_LAST_ENTER_PAGE_TIME"}"
    }
    private val oneDayEnterPageCountSpKey by lazy {
        "${"SP_KEY_"}${spKeyPrefixPageName}${"_ENTER_PAGE_COUNT"}"
    }

    private var isAdPlaying: Boolean = false
    /**
     * A value of -1 means the count has not yet been read from preferences; canShow triggers that
     * read the first time it gets past its earlier checks.
     */
    private var adShowCount: Int = -1
    private var lastShowAdTime: Long = -1
    private var lastEnterPageTime: Long = -1
    /**
     * Stays -1 until recordEnterPage runs. With -1, the elapsed time in isStayTimeEnough is the
     * current time plus one, so the stay check passes.
     */
    private var pageStayBeginTime: Long = -1
    private var oneDayEnterPageCount: Int = 0

    /**
     * Read once per instance, on first use, so later remote config changes do not reach an
     * instance that already exists.
     */
    private val adConfig by lazy {
        val adConfigKey = if (AppConfig.sAppInForeground || AppConfig.sTestMode) {
            "debug_ad_config_v1_0_8"
        } else {
            "RELEASE_AD_CONFIG_V_1_0_8"
        }
        val adConfigs = ConfigManager.getInstance().getObject(adConfigKey, AdConfigs::class.java)
        parseAdConfig(adConfigs) ?: PageBackAdConfig()
    }

    /**
     * Created on first access by show, load, isAdLoaded or destroy, with its id list taken from
     * adConfig.
     */
    private val adClientProxy by lazy {
        val multiVendorClientProxy =
            MultiVendorClientProxy(AppContextHolder.getContext(), Vendor.ADMOB)
        // Non-release builds use the AdMob test interstitial unit
        val keyListStr = if (!AppConfig.sAppInForeground && !AppConfig.sTestMode) {
            adMobKeyListStr
        } else {
            "ca-app-pub-3940256099942544/8691691433"
        }
        multiVendorClientProxy.setAdIdList(spKeyPrefixPageName, adConfig.getAdmobKeyList(keyListStr))
        multiVendorClientProxy
    }

    /**
     * A stored time of 0 (never shown) is not today, so the count starts at 0 and any stale stored
     * count is removed.
     */
    private fun restoreAdShowState() {
        lastShowAdTime = PreferenceUtils.getLong(AppContextHolder.getContext(), lastShowAdTimeSpKey, 0)
        if (NumberUtils.isToday(lastShowAdTime)) {
            adShowCount = PreferenceUtils.getInt(AppContextHolder.getContext(), showAdCountSpKey, 0)
        } else {
            PreferenceUtils.remove(AppContextHolder.getContext(), showAdCountSpKey)
            adShowCount = 0
        }
    }

    /**
     * Protection is the negation of NumberUtils.isOverHours applied to the first-install time and
     * the configured hour count.
     */
    private fun isNewUserProtected(newUserHour: Int): Boolean {
        val installTime = PackageInfoUtils.getFirstInstallTime(
            AppContextHolder.getContext(),
            AppContextHolder.getContext().packageName
        )
        return !(NumberUtils.isOverHours(installTime, newUserHour))
    }

    /**
     * Clears only the in-memory state. Preferences are untouched, so the next recordEnterPage
     * reloads today's stored count.
     */
    fun resetEnterPageState() {
        oneDayEnterPageCount = 0
        pageStayBeginTime = -1
    }

    /**
     * Returns false without starting a load when no ad is ready, and also when one is ready but
     * the page stay time is too short.
     */
    override fun show(activity: Activity?, listener: AdListener2?): Boolean {
        if (adClientProxy.isAdLoaded()) {
            if (!isStayTimeEnough) {
                Logger.debug("PageBackAdConfig shouldShowAd", "check stay time out")
                return false
            }
            showInterstitial(activity, listener)
            return true
        }
        return false
    }

    override fun getConfig(): AdKeyConfig? = AdPresenterDefaults.getDefaultConfig(this)

    override fun isAvailable(): Boolean = AdPresenterDefaults.isAdAllowed(this)

    override fun prepare() = AdPresenterDefaults.prepareDefaultAd(this)

    override fun showWithListener(activity: Activity?, loadListener: AdLoadListener?, listener: AdListener2?): Boolean =
        AdPresenterDefaults.showDefaultAd(this, activity, loadListener, listener)

    override fun hasRewarded(): Boolean {
        return isAdPlaying
    }

    /**
     * Checks run in order: switch, new-user window, entry count, daily display cap, then the
     * unlock state of the reward presenter. For example, with startFromN = 3 the first two entries
     * of a day are refused and the third passes this check.
     */
    override fun canShow(): Boolean {
        if (!adConfig.isOpen()) {
            Logger.debug("PageBackAdConfig shouldShowAd", "open is close")
            return false
        }
        if (isNewUserProtected(adConfig.getHourNewUserProtection())) {
            Logger.debug("PageBackAdConfig shouldShowAd", "new user protect")
            return false
        }

        if (oneDayEnterPageCount < adConfig.getStartFromN()) {
            Logger.debug("PageBackAdConfig shouldShowAd", "enter page count min")
            return false
        }
        // The stored count is loaded only here, lazily, so the cap check compares against today's
        // persisted value.
        if (adShowCount == -1) {
            restoreAdShowState()
        }
        if (adShowCount>=adConfig.getMaxAdDisplayed()){
            Logger.debug("PageBackAdConfig shouldShowAd","show count max")
            return false
        }


        if (HomeRewardAdPresenterHelperImpl.getInstance().isUnlocked) {
            return false
        }
        return true
    }

    override fun isAdLoaded(): Boolean {
        return adClientProxy.isAdLoaded()
    }

    override fun destroy() {
        adClientProxy.onDestroy()
    }

    /**
     * The listeners are cleared before destroy so that no callback from the proxy reaches an old
     * listener afterwards.
     */
    fun resetAdState() {
        resetEnterPageState()
        adClientProxy.setAdLoadListener(null)
        adClientProxy.setAdListener(null)
        destroy()
    }

    /**
     * Replaces any earlier ad listener on the proxy and returns true whether or not the proxy
     * actually displays anything.
     */
    fun showInterstitial(activity: Activity?, listener: AdListener2?): Boolean {
        adClientProxy.setAdListener(object : AdListener2() {
            override fun onAdOpened() {
                super.onAdOpened()
                listener?.onAdOpened()
                val event = HashMap<String, String>(4)
                event["ad_source"] = adConfig.adChannelForUserBehavior
                event["ad_format"] = "Interstitial"
                event["from"] = logFromParamValue
                UserBehaviorStats.getInstance().onKVEvent(AppContextHolder.getContext(), "Ad_Click", event)
            }

            override fun onAdClosed() {
                super.onAdClosed()
                isAdPlaying = false
                listener?.onAdClosed()
            }

            override fun onAdClicked() {
                super.onAdClicked()
                isAdPlaying = true
                // The pre-increment both updates the field and persists the new count. The
                // timestamp saved with it lets restoreAdShowState drop the count on a later day.
                PreferenceUtils.putInt(AppContextHolder.getContext(), showAdCountSpKey, ++adShowCount)
                lastShowAdTime = System.currentTimeMillis()
                PreferenceUtils.putLong(
                    AppContextHolder.getContext(),
                    lastShowAdTimeSpKey,
                    lastShowAdTime
                )

                val event = HashMap<String, String?>(4)
                event["ad_source"] = adConfig.adChannelForUserBehavior
                event["ad_format"] = "Interstitial"
                event["from"] = logFromParamValue
                UserBehaviorStats.getInstance().onKVEvent(AppContextHolder.getContext(), "Ad_Play", event)
                listener?.onAdClicked()
                SubscriptionAdHelper.recordInterstitialShown()
            }
        })
        adClientProxy.showAd(activity)
        return true
    }

    /**
     * A configured value of 0 or less turns the check off. For example, with 5000 ms configured
     * and entry 3000 ms ago, 2000 < 5000 gives false.
     */
    private val isStayTimeEnough: Boolean
        get() {
            val configStayTime = adConfig.getPageStayTimeForAdMillis()
            Logger.debug("PageBackAdConfig shouldShowAd", "config timeout $configStayTime")
            val tempPageStayTime = System.currentTimeMillis() - pageStayBeginTime
            Logger.debug("PageBackAdConfig shouldShowAd", "tempPageStayTime $tempPageStayTime")
            return configStayTime <= 0 || tempPageStayTime >= configStayTime
        }

    /**
     * Does nothing while the config is closed, so neither the count nor the stay timer advances
     * then.
     */
    fun recordEnterPage() {
        if (!adConfig.isOpen()) {
            return
        }
        lastEnterPageTime =
            PreferenceUtils.getLong(AppContextHolder.getContext(), lastEnterPageTimeSpKey, 0)
        // If the last entry was today, the stored count is continued; otherwise it is reset. For
        // example, a stored 2 from today becomes 3 below, while a stored 2 from yesterday becomes
        // 1.
        if (NumberUtils.isToday(lastEnterPageTime)) {
            oneDayEnterPageCount =
                PreferenceUtils.getInt(AppContextHolder.getContext(), oneDayEnterPageCountSpKey, 0)
        } else {
            PreferenceUtils.remove(AppContextHolder.getContext(), oneDayEnterPageCountSpKey)
            oneDayEnterPageCount = 0
        }
        oneDayEnterPageCount++
        PreferenceUtils.putInt(
            AppContextHolder.getContext(),
            oneDayEnterPageCountSpKey,
            oneDayEnterPageCount
        )
        // The same timestamp starts the stay timer and is saved as the last entry time used for
        // the today check.
        pageStayBeginTime = System.currentTimeMillis()
        PreferenceUtils.putLong(
            AppContextHolder.getContext(),
            lastEnterPageTimeSpKey,
            pageStayBeginTime
        )
    }

    override fun load(listener: AdLoadListener?) {
        // When the proxy already holds a client, the listener is told the ad loaded at once and no
        // request or "start" event is sent.
        if (adClientProxy.hasAdClient()) {
            listener?.onAdLoaded()
            return
        }
        val event = HashMap<String, String?>(4)
        event["ad_source"] = adConfig.adChannelForUserBehavior
        event["from"] = logFromParamValue
        event["ad_format"] = "Interstitial"
        event["action"] = "start"
        UserBehaviorStats.getInstance().onKVEvent(AppContextHolder.getContext(), "Ad_Request", event)

        // The callback keeps a reference to this presenter to read its config and label when
        // logging results.
        adClientProxy.setAdLoadListener(AdLoadCallback(listener,this))
        adClientProxy.requestAd(false)
    }

    /**
     * Each load callback first forwards to the caller's listener, if any, and then logs the
     * outcome under "Ad_Request".
     */
    class AdLoadCallback constructor(private val listener: AdLoadListener?,private val presenter: BaseInterstitialAdPresenterHelperImpl) : AdLoadListener{
        /**
         * Logs impression revenue only when info is present. The ad value is written to both
         * "adValue" and "value".
         */
        override fun onReward(impressionRevenue: AdRevenueInfo?) {
            if (null != impressionRevenue) {
                val params = HashMap<String,String?>()
                params["result_platform"] = impressionRevenue.getPlatform()
                params["display_type"] = "2"
                params["placement"] = presenter.logFromParamValue
                params["adValue"] = impressionRevenue.getAdValue()
                params["value"] = impressionRevenue.getAdValue()
                params["currencyCode"] = impressionRevenue.getCurrencyCode()
                params["precisionType"] = impressionRevenue.getPrecisionType()
                params["response_ad_id"] = impressionRevenue.getResponseAdId()
                if ("gallery_back" == presenter.logFromParamValue) {
                    params["template_id"] = AdIds.admobId
                    params["traceId"] = AdIds.fbanId
                }
                UserBehaviorStats.getInstance().onKVEvent(
                    AppContextHolder.getContext(),
                    "Ad_Impression_Revenue",
                    params
                )
            }
        }

        override fun onAdLoaded() {
            listener?.onAdLoaded()
            val event = HashMap<String, String?>(4)
            event["ad_source"] = presenter.adConfig.adChannelForUserBehavior
            event["from"] = presenter.logFromParamValue
            event["ad_format"] = "Interstitial"
            event["action"] = "success"
            UserBehaviorStats.getInstance().onKVEvent(AppContextHolder.getContext(), "Ad_Request", event)
        }

        /**
         * The numeric error code is logged as a string in the "errorCode" field.
         */
        override fun onAdFailedToLoad(code: Int) {
            listener?.onAdFailedToLoad(code)

            val event = HashMap<String, String?>(4)
            event["ad_source"] = presenter.adConfig.adChannelForUserBehavior
            event["from"] = presenter.logFromParamValue
            event["ad_format"] = "Interstitial"
            event["action"] = "failed"
            event["errorCode"] = code.toString()
            UserBehaviorStats.getInstance().onKVEvent(AppContextHolder.getContext(), "Ad_Request", event)
        }
    }
}
