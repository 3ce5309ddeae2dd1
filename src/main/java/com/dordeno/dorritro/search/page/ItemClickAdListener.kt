/*
 * Load listener for an ad shown before an item opens. A finished load and a dismissal both hide
 * the loading indicator, and only a dismissal calls onItemClick with the saved template and
 * position.
 */
package com.dordeno.dorritro.search.page

import com.dordeno.dorritro.lib.ad.AdLoadListener
import com.dordeno.dorritro.lib.ad.AdRevenueInfo
import com.lorlavia.mobile.tools.service.template.VidTemplate
import loading.LoadingUtils

class ItemClickAdListener(
    private val template: FragmentSearchTemplate, private val vidTemplate: VidTemplate, private val position: Int
) : AdLoadListener {

    override fun onAdLoaded() {
        LoadingUtils.hide()
    }

    override fun onAdFailedToLoad(code: Int) {
    }

    override fun onAdDismissed() {
        LoadingUtils.hide()
        template.onItemClick(vidTemplate, position)
    }

    /**
     * The reward is ignored; the item opens on dismissal only.
     */
    override fun onReward(impressionRevenue: AdRevenueInfo?) {

    }
}
