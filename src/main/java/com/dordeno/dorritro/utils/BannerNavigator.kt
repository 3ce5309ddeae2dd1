package com.dordeno.dorritro.utils

import android.app.Activity
import com.dordeno.dorritro.router.FineRouter

/**
 * Opens what a banner names: its target address through the app's router.
 */
object BannerNavigator {
    @JvmStatic
    fun open(activity: Activity, targetUrl: String?, name: String?, from: String) {
        if (!targetUrl.isNullOrEmpty()) {
            FineRouter.open(activity, targetUrl)
        }
    }
}
