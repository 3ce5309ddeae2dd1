/*
 * Reacts to load and dismiss events of a watermark-flow ad, dismissing the loading dialog on both.
 * When the pre-load flag is false, loading shows the ad container and hides the watermark button,
 * and dismissal reverses this. Dismissal shows the removal-failed toast whatever the flag.
 */
package com.selterel.garvotia.module.tool.editor.misc.ui

import com.selterel.garvotia.module.tool.editor.R

/**
 * Ad listener for the pre-loaded watermark flow; shows a toast when removing the watermark fails.
 */
internal class PreloadAdListener(
    private val fragment: TemplateMastEditorFragment
) : com.dordeno.dorritro.lib.ad.AdLoadListener {

    override fun onAdLoaded() {
        loading.LoadingUtils.dismiss()
        if (!fragment.watermarkHelper.config.preLoadOpen!!) {
            fragment.normalViewHolder!!.adContainer()!!.visibility = android.view.View.VISIBLE
            fragment.normalViewHolder!!.watermarkButton()!!.visibility =
                android.view.View.GONE
            // Attached while the button is hidden, so it takes effect once onAdDismissed shows the
            // button again.
            fragment.normalViewHolder!!.watermarkButton()!!
                .setOnClickListener(fragment.onWatermarkClickListener)
        }
    }

    override fun onAdFailedToLoad(code: Int) {}
    override fun onReward(impressionRevenue: com.dordeno.dorritro.lib.ad.AdRevenueInfo) {}
    override fun onAdDismissed() {
        loading.LoadingUtils.dismiss()
        // Skips view changes and the toast once the fragment is detached or its activity is
        // missing or finishing.
        if (!fragment.isDetached && fragment.activity != null && !fragment.activity!!.isFinishing) {
            if (!fragment.watermarkHelper.config.preLoadOpen!!) {
                fragment.normalViewHolder!!.adContainer()!!.visibility = android.view.View.GONE
                fragment.normalViewHolder!!.watermarkButton()!!.visibility =
                    android.view.View.VISIBLE
            }
            com.privatra.dorritro.library.commonutils.ToastUtils.show(
                fragment.context,
                appcontext.AppContextHolder.getContext().getString(R.string.str_watermark_remove_failed)
            )
        }
    }
}
