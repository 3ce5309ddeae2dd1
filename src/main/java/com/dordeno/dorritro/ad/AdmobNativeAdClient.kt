/*
 * Loads AdMob native ads for a caller-given position and reports each request, click, display and
 * paid-revenue step as key-value analytics events. A caller calls requestAd, which registers ad
 * ids under a position-specific tag and then builds and starts an AdLoader. Results come back
 * through NativeAdListener. The loader's callbacks go through companion helpers back into this
 * instance's tracking methods, and each event carries the constructor's logFromParam. The
 * BaseAdClient overrides for show, fetch, load and load state are empty or return false, so
 * requestAd is the only path that loads an ad.
 */
package com.dordeno.dorritro.ad

import app.ad.util.AdNetworkResolver
import android.app.Activity
import android.content.Context
import appcontext.AppContextHolder
import com.google.android.gms.ads.AdListener
import com.google.android.gms.ads.AdLoader
import com.google.android.gms.ads.AdRequest
import com.google.android.gms.ads.AdValue
import com.google.android.gms.ads.LoadAdError
import com.google.android.gms.ads.VideoOptions
import com.google.android.gms.ads.nativead.NativeAd
import com.google.android.gms.ads.nativead.NativeAdOptions
import com.dordeno.dorritro.lib.ad.AdRevenueInfo
import com.dordeno.dorritro.lib.ad.AdmobKeyEntity
import com.dordeno.dorritro.lib.ad.revenue.AdRevenueCalculator
import app.apk.UserBehaviorStats
import ads.interstitial.BaseAdClient

/**
 * Holds the context used for loading and for most events, the optional key whose ids are
 * registered on each request, and the placement string attached to every event.
 */
class AdmobNativeAdClient(val context: Context, val key: AdmobKeyEntity?, val logFromParam: String) : BaseAdClient() {
    override fun show(activity: Activity?) {
    }

    override fun isLoading(): Boolean {
        return false
    }

    override fun fetchAd() {
    }

    override fun loadAd() {
    }

    override fun isAdLoaded(): Boolean {
        return false
    }

    fun isAdShowing(): Boolean {
        return false
    }

    fun release() {
        onDestroy()
    }

    interface NativeAdListener {
        fun onNativeAdLoaded(nativeAd: NativeAd)
        fun onNativeAdFailed()
    }

    fun requestAd(position: Int, nativeAdListener: NativeAdListener) {
        val adTag = "UnifiedNativeAdClient$position"
        // The ids must be registered under the tag before loadNativeAd reads getAdUnitId, so this
        // call has to come first; for position 2 the tag is UnifiedNativeAdClient2.
        setAdIdList(adTag, key)
        loadNativeAd(position, nativeAdListener)
    }

    private fun loadNativeAd(adPosition: Int, listener: NativeAdListener) {
        val adTag = "UnifiedNativeAdClient$adPosition"
        val adUnit = getAdUnitId()
        // With a null or empty unit id no request is made and no tracking event is sent, and
        // neither listener callback fires, so a caller waiting on the listener gets no answer.
        if (!adUnit.isNullOrEmpty()) {
            // forNativeAd hands each delivered ad to handleNativeAdLoaded, while the AdListener
            // covers failure, clicks and load success.
            val nativeAdb = AdLoader.Builder(context, adUnit)
                .forNativeAd { ad: NativeAd ->
                    handleNativeAdLoaded(listener, this, ad)
                }
                .withAdListener(object : AdListener() {
                    override fun onAdFailedToLoad(adError: LoadAdError) {
                        handleFailure(this@AdmobNativeAdClient, "fail", adError.code)
                        // The failure is tracked before the listener is told, so the event is
                        // logged even if the listener throws.
                        listener.onNativeAdFailed()
                    }

                    override fun onAdClicked() {
                        handleClick(this@AdmobNativeAdClient)
                    }

                    override fun onAdLoaded() {
                        trackRequest("success")
                    }
                })
                .withNativeAdOptions(
                    NativeAdOptions.Builder()
                        .setReturnUrlsForImageAssets(false)
                        .setVideoOptions(VideoOptions.Builder().setStartMuted(true).build())
                        .setMediaAspectRatio(3)
                        .build()
                )
                .build()
            // The start event is logged before the request is sent, so each request records start
            // followed by success or fail.
            trackRequest("start")
            nativeAdb.loadAd(AdRequest.Builder().build())
        }

    }

    private fun trackClick() {
        val ext = HashMap<String?, String>()
        ext["ad_source"] = "admob"
        ext["ad_format"] = "native"
        ext["from"] = logFromParam
        UserBehaviorStats.instance().onKVEvent(context, "Ad_Click", ext)
    }

    /**
     * errorCode is added only when given; failures pass the action "fail" and the LoadAdError
     * code, so a code of 3 is logged as "3".
     */
    private fun trackRequest(action: String, errorCode: Int? = null) {
        val ext = HashMap<String?, String>()
        ext["ad_source"] = "admob"
        ext["from"] = logFromParam
        ext["ad_format"] = "native"
        ext["action"] = action
        if (errorCode != null) {
            ext["errorCode"] = errorCode.toString()
        }
        UserBehaviorStats.instance().onKVEvent(context, "Ad_Request", ext)
    }

    private fun trackPlay() {
        val ext = HashMap<String?, String>(4)
        ext["ad_source"] = "admob"
        ext["ad_format"] = "native"
        ext["from"] = logFromParam
        // Uses the app-wide context from AppContextHolder rather than the constructor's context,
        // as the revenue event also does.
        UserBehaviorStats.instance().onKVEvent(AppContextHolder.getContext(), "Ad_Play", ext)
    }

    companion object {

        private fun handleClick(adPresenter: AdmobNativeAdClient) {
            adPresenter.trackClick()
        }

        private fun handleFailure(adPresenter: AdmobNativeAdClient, reason: String, code: Int?) {
            adPresenter.trackRequest(reason, code)
        }

        private fun handleNativeAdLoaded(listener: NativeAdListener, adPresenter: AdmobNativeAdClient, nativeAd: NativeAd) {
            // The paid-event listener is attached before the ad reaches the caller, so revenue
            // reported once the caller shows the ad is captured.
            nativeAd.setOnPaidEventListener { adValue: AdValue ->
                trackAdRevenue(
                    nativeAd,
                    adPresenter,
                    adValue
                )
            }
            listener.onNativeAdLoaded(nativeAd)
            // Ad_Play is logged once per delivered ad, after the listener has returned.
            adPresenter.trackPlay()
        }

        private fun trackAdRevenue(nativeAd: NativeAd, adPresenter: AdmobNativeAdClient, adValue: AdValue) {
            val adRevenueInfo = AdRevenueInfo()
            adRevenueInfo.setAdSource(AdNetworkResolver.INSTANCE.getAdPlatform(nativeAd.responseInfo).toString())
            adRevenueInfo.setValueMicros(adValue.valueMicros)
            adRevenueInfo.setCurrencyCode(adValue.currencyCode)
            adRevenueInfo.setPrecisionType(adValue.precisionType)
            // The response id is null when the ad has no responseInfo, because of the safe call.
            adRevenueInfo.setResponseId(nativeAd.responseInfo?.responseId)
            val calculator = AdRevenueCalculator()
            // The map below reads its fields back from adRevenueInfo after the calculator has
            // handled it. The same value goes under both adValue and value, and display_type is
            // always "0".
            calculator.handleTotalAdRevenue(adRevenueInfo)

            val map = HashMap<String, String?>()
            map["result_platform"] = adRevenueInfo.platform
            map["display_type"] = "0"
            map["placement"] = adPresenter.logFromParam
            map["adValue"] = adRevenueInfo.adValue
            map["value"] = adRevenueInfo.adValue
            map["currencyCode"] = adRevenueInfo.currencyCode
            map["precisionType"] = adRevenueInfo.precisionType
            map["response_ad_id"] = adRevenueInfo.responseAdId
            UserBehaviorStats.instance().onKVEvent(AppContextHolder.getContext(), "Ad_Impression_Revenue", map)
        }
    }
}
