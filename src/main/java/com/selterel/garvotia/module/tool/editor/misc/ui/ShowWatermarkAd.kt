/*
 * Shows a rewarded watermark ad while a loading indicator is up. The final callback handed to the
 * helper hides the watermark views and logs a success event.
 */
package com.selterel.garvotia.module.tool.editor.misc.ui

import android.view.View
import android.widget.ImageView
import app.apk.UserBehaviorStats
import com.selterel.garvotia.module.tool.editor.R
import loading.LoadingUtils

// Hides the watermark views and reports a successful removal.
private fun hideWatermarkViews(fragment: TemplateVVCEditorFragment) {
    LoadingUtils.hideLoading()
    // These lookups use !!, so they throw if the fragment has no view or either id is absent. This
    // must run while the view exists.
    fragment.view!!.findViewById<ImageView>(R.id.viewWatermark)!!.visibility = View.GONE
    fragment.view!!.findViewById<ImageView>(R.id.iconCloseWatermark)!!.visibility = View.GONE

    val eventMap = HashMap<String, String>()
    // This throws if vidTemplate is null when the callback runs.
    eventMap["ttid"] = fragment.vidTemplate!!.ttid.toString()
    eventMap["result"] = "success"

    UserBehaviorStats.getInstance().onKVEvent(fragment.context, "Remove_Logo_Popup_Result", eventMap)
}

internal fun showWatermarkAd(fragment: TemplateVVCEditorFragment) {
    LoadingUtils.showLoading(fragment.context, "", false)
    fragment.watermarkHelper.showRewardAd(
        fragment.requireActivity(),
        TemplateVVCEditorFragment.WatermarkAdListener(fragment),
        WatermarkAdAdapter(),
        { hideWatermarkViews(fragment) }
    )
}
