/*
 * Turns AdMob banner callbacks into analytics events tagged with ad_source "admob", ad_format
 * "banner" and the constructor placement as "from". A failed load sends "Ad_Request" with action
 * "failed" and the error code. A successful load sends "Ad_Request" with "success" and then
 * "Ad_Play". An open sends "Ad_Click".
 */
package com.dordeno.dorritro.ad

import appcontext.AppContextHolder
import com.google.android.gms.ads.AdListener
import com.google.android.gms.ads.LoadAdError
import app.apk.UserBehaviorStats
import java.util.HashMap

open class BannerAdListener(private val logFromParam: String) : AdListener() {
    override fun onAdFailedToLoad(loadAdError: LoadAdError) {
        super.onAdFailedToLoad(loadAdError)
        val map: MutableMap<String, String> = HashMap(4)
        map["ad_source"] = "admob"
        map["ad_format"] = "banner"
        map["from"] = logFromParam
        map["action"] = "failed"
        // The numeric LoadAdError code is sent as a string and is the only extra field in the
        // failure event.
        map["errorCode"] = loadAdError.code.toString()
        UserBehaviorStats.getInstance().onKVEvent(AppContextHolder.getContext(), "Ad_Request", map)
    }

    override fun onAdLoaded() {
        val map: MutableMap<String, String> = HashMap(4)
        map["ad_source"] = "admob"
        map["ad_format"] = "banner"
        map["from"] = logFromParam
        map["action"] = "success"
        UserBehaviorStats.getInstance().onKVEvent(AppContextHolder.getContext(), "Ad_Request", map)
        // A separate map is built because the Ad_Play event has no action key.
        val adMap: MutableMap<String, String> = HashMap(4)
        adMap["ad_source"] = "admob"
        adMap["from"] = logFromParam
        adMap["ad_format"] = "banner"
        UserBehaviorStats.getInstance().onKVEvent(AppContextHolder.getContext(), "Ad_Play", adMap)
    }

    override fun onAdOpened() {
        super.onAdOpened()
        val adMap: MutableMap<String, String> = HashMap(4)
        adMap["ad_source"] = "admob"
        adMap["from"] = logFromParam
        adMap["ad_format"] = "banner"
        UserBehaviorStats.getInstance().onKVEvent(AppContextHolder.getContext(), "Ad_Click", adMap)
    }
}
