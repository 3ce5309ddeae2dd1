package com.selterel.garvotia.module.tool.editor.misc.ui

import android.view.View
import android.widget.ImageView
import com.privatra.dorritro.library.commonutils.ToastUtils
import com.dordeno.dorritro.lib.ad.AdLoadListener
import com.dordeno.dorritro.lib.ad.AdRevenueInfo
import com.selterel.garvotia.module.tool.editor.R
import loading.LoadingUtils

class WatermarkAdListener constructor(private val fragment: TemplateVVCEditorFragment) :
    AdLoadListener {

    override fun onAdLoaded() {
        LoadingUtils.hideLoading()
        // With preloading off, a loaded ad swaps the watermark for its close icon and sends
        // watermark taps back to the fragment as "logo".
        if (fragment.watermarkHelper.getConfig().preLoadOpen!!.not()) {
            fragment.view!!.findViewById<ImageView>(R.id.iconCloseWatermark)!!.visibility = View.VISIBLE
            fragment.view!!.findViewById<ImageView>(R.id.viewWatermark)!!.visibility = View.GONE

            fragment.view!!.findViewById<ImageView>(R.id.viewWatermark)!!.setOnClickListener { onWatermarkClick() }
        }
    }

    private  fun onWatermarkClick() {
        fragment.onWatermarkClickListener("logo")
    }

    override fun onAdDismissed() {
        LoadingUtils.hideLoading()

        // Stops before touching views, the toast or playback once the activity is finishing.
        if (fragment.activity!!.isFinishing) return
        if (fragment.watermarkHelper.getConfig().preLoadOpen!!.not()) {
            // Dismissal is reported as a failed removal: the watermark comes back, a failure toast
            // shows, and playback resumes.
            fragment.view!!.findViewById<ImageView>(R.id.iconCloseWatermark)!!.visibility = View.GONE
            fragment.view!!.findViewById<ImageView>(R.id.viewWatermark)!!.visibility = View.VISIBLE
        }
        ToastUtils.show(fragment.context, fragment.getString(R.string.str_watermark_remove_failed))
        fragment.vvcPlay()
    }

    override fun onAdFailedToLoad(code: Int) {}

    override fun onAdImpressionRevenue(impressionRevenue: AdRevenueInfo?) {}

}
