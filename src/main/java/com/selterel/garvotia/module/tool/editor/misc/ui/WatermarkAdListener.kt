/*
 * Updates the fragment's watermark views in response to ad events. When an ad loads with
 * preloading off, the loading indicator is hidden, the ad watermark is shown and the normal one is
 * hidden. When an ad is dismissed, loading is hidden, the normal watermark is restored and a
 * removal-failed toast is shown.
 */
package com.selterel.garvotia.module.tool.editor.misc.ui

import android.view.View
import appcontext.AppContextHolder
import com.privatra.dorritro.library.commonutils.ToastUtils
import com.dordeno.dorritro.lib.ad.AdLoadListener
import com.dordeno.dorritro.lib.ad.AdRevenueInfo
import com.selterel.garvotia.module.tool.editor.R
import loading.LoadingUtils

class WatermarkAdListener(private val fragment: LocalMastFragment) : AdLoadListener {
    override fun onAdLoaded() {
        LoadingUtils.hideLoading()
        // preLoadOpen is unwrapped with !!, so a null config value throws here.
        if (!fragment.watermarkHelper.config.preLoadOpen!!) {
            fragment.normalViewHolder!!.getAdWatermarkView()!!.visibility = View.VISIBLE
            fragment.normalViewHolder!!.getNormalWatermarkView()!!.visibility = View.GONE
            fragment.normalViewHolder!!.getNormalWatermarkView()!!.setOnClickListener(fragment.onWatermarkClickListener)
        }
    }

    override fun onAdFailedToLoad(errorCode: Int) {

    }

    override fun onAdDismissed() {
        LoadingUtils.hideLoading()
        // Returns before touching any view or showing a toast when the fragment is detached or its
        // activity is missing or finishing.
        if (fragment.isDetached || fragment.activity == null || fragment.activity!!.isFinishing) {
            return
        }
        if (!fragment.watermarkHelper.config.preLoadOpen!!) {
            fragment.normalViewHolder!!.getAdWatermarkView()!!.visibility = View.GONE
            fragment.normalViewHolder!!.getNormalWatermarkView()!!.visibility = View.VISIBLE
        }
        ToastUtils.showToastMessage(
            fragment.context,
            AppContextHolder.getContext().getString(R.string.str_watermark_remove_failed)
        )
    }

    override fun onReward(adRevenueInfo: AdRevenueInfo?) {

    }
}
