/*
 * Loads and shows one interstitial ad through the Google Mobile Ads SDK, keeping the loaded ad in
 * interstitialAd and an in-flight flag in loading. loadAd goes through requestLoad, which updates
 * the base class and then calls fetchAd to issue the request with the context from
 * AppContextHolder. When the load succeeds, the ad gets the shared full-screen callback and a
 * paid-event listener that forwards revenue info to adLoadListener. When it fails, base failure
 * handling runs and then the listener gets the error code. Dismissal or a failed show clears the
 * held ad, so a new load is needed before the next show.
 */
package ads.interstitial

import android.app.Activity
import android.content.Context
import com.google.android.gms.ads.AdError
import com.google.android.gms.ads.AdRequest
import com.google.android.gms.ads.FullScreenContentCallback
import com.google.android.gms.ads.LoadAdError
import com.google.android.gms.ads.interstitial.InterstitialAd
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback
import com.dordeno.dorritro.lib.ad.AdRevenueInfo
import com.dordeno.dorritro.lib.ad.revenue.AdRevenueCalculator
import appcontext.AppContextHolder
import app.ad.util.AdNetworkResolver

class InterstitialAdmobClient(context: Context?) : BaseAdClient() {
    companion object {
        const val TAG = "InterstitialAdmobClient"
    }

    /**
     * Null means nothing can be shown; isAdLoaded and show both rely on it.
     */
    private var interstitialAd: InterstitialAd? = null
    /**
     * Set at the start of fetchAd and cleared by either load callback, by a missing unit id, by
     * reset and by onDestroy.
     */
    private var loading = false

    /**
     * Every loaded ad uses this one callback; it drops the held ad after dismissal or a failed
     * show, so later show calls do nothing until another load succeeds.
     */
    private val contentCallback: FullScreenContentCallback = object : FullScreenContentCallback() {
        override fun onAdDismissedFullScreenContent() {
            super.onAdDismissedFullScreenContent()
            interstitialAd = null
            adShowListener?.onAdClosed()
        }

        override fun onAdFailedToShowFullScreenContent(adError: AdError) {
            interstitialAd = null
            adShowListener?.onAdFailed(adError.code)
        }

        override fun onAdShowedFullScreenContent() {
            adShowListener?.onAdClicked()
        }

        override fun onAdImpression() {
        }
    }

    override fun reset() {
        super.reset()
        loading = false
    }

    override fun isLoading(): Boolean {
        return loading
    }

    override fun show(activity: Activity) {
        if (isAdLoaded()) {
            interstitialAd?.show(activity)
        }
    }

    override fun isAdLoaded(): Boolean {
        return interstitialAd != null
    }

    override fun requestLoad(retry: Boolean) {
        super.requestLoad(retry)
        fetchAd()
    }

    override fun loadAd() {
        // Loading goes through requestLoad(true), so the base retry state is set before the request
        // starts.
        requestLoad(true)
    }

    override fun onDestroy() {
        super.onDestroy()
        interstitialAd = null
        loading = false
    }

    override fun fetchAd() {
        loading = true
        try {
            val unitId = getAdUnitId()
            // With no unit id, no request is made, and loading is cleared so isLoading does not
            // stay true.
            if (unitId == null) {
                loading = false
                return
            }
            val adRequest: AdRequest = AdRequest.Builder().build()
            InterstitialAd.load(
                AppContextHolder.getContext(),
                unitId,
                adRequest,
                object : InterstitialAdLoadCallback() {
                    override fun onAdLoaded(interstitialAd: InterstitialAd) {
                        this@InterstitialAdmobClient.interstitialAd = interstitialAd
                        loading = false
                        // The callbacks are attached before onAdLoaded is reported, so a show
                        // started from that listener already has them.
                        this@InterstitialAdmobClient.interstitialAd?.fullScreenContentCallback =
                            contentCallback
                        // Runs once per paid event; valueMicros is in millionths of the currency,
                        // so 1500 means 0.0015.
                        interstitialAd.setOnPaidEventListener { value ->
                            val adRevenueInfo = AdRevenueInfo()
                            adRevenueInfo.setAdSource(AdNetworkResolver.INSTANCE.getAdPlatform(interstitialAd.responseInfo).toString())
                            adRevenueInfo.setValueMicros(value.valueMicros)
                            adRevenueInfo.setCurrencyCode(value.currencyCode)
                            adRevenueInfo.setPrecisionType(value.precisionType)
                            adRevenueInfo.setResponseId(interstitialAd.responseInfo.responseId)
                            AdRevenueCalculator().handleTotalAdRevenue(adRevenueInfo)
                            adLoadListener?.onReward(adRevenueInfo)
                        }
                        adLoadListener?.onAdLoaded()
                    }

                    override fun onAdFailedToLoad(loadAdError: LoadAdError) {
                        super.onAdFailedToLoad(loadAdError)
                        "[loadAd] onAdFailedToLoad code=${loadAdError.code}"
                        // Loading is cleared and base failure handling runs before the listener
                        // hears the code, so a listener reacting to the failure sees an idle
                        // client.
                        loading = false
                        handleLoadFailure()
                        adLoadListener?.onAdFailedToLoad(loadAdError.code)
                    }
                })
        } catch (e: Throwable) {
        }
    }
}
