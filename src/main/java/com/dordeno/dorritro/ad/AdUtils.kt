/*
 * Ad helpers. One sizes an anchored adaptive banner for the current orientation from an activity's
 * display. The other uses the install time to decide whether the user still counts as new.
 */
package com.dordeno.dorritro.ad

import android.app.Activity
import android.util.DisplayMetrics
import android.view.Display
import appcontext.AppContextHolder
import com.google.android.gms.ads.AdSize
import commonutils.file.PackageInfoUtils
import com.dordeno.dorritro.utils.NumberUtils
import logging.Logger

// Falls back to the screen width in dp when no width is given.
fun Activity.getAdaptiveBannerSize(widthDp: Int?): AdSize? {
    val density: Float
    val adWidthPixels: Int
    // A given widthDp is used as is. Otherwise the pixel width is divided by density, so 1080 px
    // at density 2.75 gives 392 dp.
    adWidthPixels = widthDp ?: run {
        val display: Display = this.windowManager.defaultDisplay
        val outMetrics = DisplayMetrics()
        display.getMetrics(outMetrics)
        density = outMetrics.density
        (outMetrics.widthPixels / density).toInt()
    }
    return AdSize.getCurrentOrientationAnchoredAdaptiveBannerAdSize(this, adWidthPixels)
}

fun isNewUser(newUserAdDays: Int, tag: String): Boolean {
    val firstLogin = PackageInfoUtils.getFirstInstallTime(
        AppContextHolder.getContext(),
        AppContextHolder.getContext().packageName
    )
    // A user is new while the first install time has not exceeded newUserAdDays days, as judged by
    // NumberUtils.isExceedDays.
    val isNewUser = !NumberUtils.isExceedDays(firstLogin, newUserAdDays)
    Logger.log(tag, "[isNewUser] first: $firstLogin isNewUser: $isNewUser")
    return isNewUser
}
