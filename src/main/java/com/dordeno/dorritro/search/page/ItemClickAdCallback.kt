/*
 * Ad listener that opens the clicked item once the ad is over: both closing and failure call
 * onItemClick with the saved template and position. A click on the ad only hides the loading
 * indicator.
 */
package com.dordeno.dorritro.search.page

import com.dordeno.dorritro.lib.ad.AdListener2
import com.lorlavia.mobile.tools.service.template.VidTemplate
import loading.LoadingUtils

class ItemClickAdCallback(private val template: FragmentSearchTemplate,
                                  private val vidTemplate :VidTemplate,
                                  private val position :Int): AdListener2() {

    override fun onAdClosed() {
        template.onItemClick(vidTemplate, position)
    }

    override fun onAdClicked() {
        LoadingUtils.hide()
    }

    override fun onAdFailed(code: Int) {
        super.onAdFailed(code)
        template.onItemClick(vidTemplate, position)
    }
}
