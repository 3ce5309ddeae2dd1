/*
 * Hands a loaded native ad to the adapter so it is bound into the ad row it was requested for; a
 * failed load leaves that row unchanged.
 */
package com.dordeno.dorritro.home.adapter

import androidx.recyclerview.widget.RecyclerView

import com.google.android.gms.ads.nativead.NativeAd
import com.dordeno.dorritro.ad.AdmobNativeAdClient

class NativeAdLoadListener(
    private val holder: RecyclerView.ViewHolder,
    private val adapter: TemplateAdapter
) : AdmobNativeAdClient.NativeAdListener {
    override fun onNativeAdLoaded(nativeAd: NativeAd) {
        adapter.bindNativeAd(nativeAd, holder as TemplateAdapter.TemplateAdViewHolder)
    }

    override fun onNativeAdFailed() {
    }
}
