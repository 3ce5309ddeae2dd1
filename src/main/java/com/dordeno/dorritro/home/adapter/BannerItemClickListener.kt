/*
 * Handles taps on home banner pages. It reports a "banner" event through the adapter and opens the
 * tapped item's target URL, then tells the adapter which item was clicked.
 */
package com.dordeno.dorritro.home.adapter

import android.app.Activity
import android.content.Context

import banner.BannerActionListener

import bean.HomeBannerItem
import com.dordeno.dorritro.utils.BannerNavigator

class BannerItemClickListener(private val adapter: TemplateAdapter, private val context: Context): BannerActionListener {
    override fun onBannerClick(datas: MutableList<Any?>?, position: Int) {
        adapter.reportBannerEvent("banner")
        val bannerItem = datas?.get(position) as HomeBannerItem
        // Navigation runs only with an Activity context; otherwise only the report and the adapter
        // callback run.
        if (context is Activity) {
            BannerNavigator.open(
                context, bannerItem.targetUrl, bannerItem.name, "banner"
            )
        }
        adapter.onBannerClicked(bannerItem)
    }

    override fun onBannerResumed() {
    }

    override fun onBannerPaused() {
    }
}
