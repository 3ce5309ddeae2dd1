package com.selterel.garvotia.module.tool.editor.misc.ui

/**
 * Watermark ad listener; checks the weakly referenced fragment before touching its views.
 */
internal class WatermarkAdListener(
    private val fragmentRef: java.lang.ref.WeakReference<TemplateMastEditorFragment>,
    private val owner: TemplateMastEditorFragment
) : com.dordeno.dorritro.lib.ad.AdLoadListener {

    override fun onAdLoaded() {
        // The callback can arrive after the fragment is gone, so views are touched only while it
        // is attached and its activity is not finishing.
        val ref = fragmentRef.get()
        if (ref != null && !ref.isDetached && ref.activity != null && !ref.requireActivity().isFinishing) {
            ref.normalViewHolder!!.adContainer()!!.visibility = android.view.View.VISIBLE
            ref.normalViewHolder!!.watermarkButton()!!.visibility =
                android.view.View.GONE
            ref.normalViewHolder!!.watermarkButton()!!
                .setOnClickListener { owner.onWatermarkClickListener }
        }
    }

    /**
     * On failure the watermark button comes back in place of the ad container.
     */
    override fun onAdFailedToLoad(code: Int) {
        val ref = fragmentRef.get()
        if (ref != null && !ref.isDetached && ref.activity != null && !ref.requireActivity().isFinishing) {
            ref.normalViewHolder!!.adContainer()!!.visibility = android.view.View.GONE
            ref.normalViewHolder!!.watermarkButton()!!.visibility =
                android.view.View.VISIBLE
        }
    }

    override fun onReward(impressionRevenue: com.dordeno.dorritro.lib.ad.AdRevenueInfo) {}
}
