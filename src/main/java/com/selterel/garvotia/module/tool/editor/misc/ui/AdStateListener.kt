/*
 * Shows or hides the editor fragment's ad and loading containers according to the ad's load
 * result. It also detaches itself through AdListenerUtils on impression and re-attaches on click.
 */
package com.selterel.garvotia.module.tool.editor.misc.ui

import android.view.View
import adclient.AdListenerUtils
import adclient.AdLoadListener
import adclient.ImpressionRevenue
import java.lang.ref.WeakReference

internal class AdStateListener(private val fragmentRef: WeakReference<TemplateMastEditorFragment>, private val fragment: TemplateMastEditorFragment) : AdLoadListener {
    override fun onAdImpression() {
        // An impression removes this listener from AdListenerUtils, and a click adds it back.
        AdListenerUtils.detachListener(this)
    }

    override fun onAdRevenue(impressionRevenue: ImpressionRevenue) {}
    override fun onAdClicked() {
        AdListenerUtils.attachListener(this)
    }

    override fun onAdFailedToLoad(code: Int) {
        val fragment = fragmentRef.get()
        // Views are touched only while the fragment is still reachable, not detached, and has an
        // activity that is not finishing; otherwise the callback does nothing.
        if (fragment != null && !fragment.isDetached && fragment.activity != null && !fragment.requireActivity().isFinishing) {
            //加载广告失败
            fragment.normalViewHolder!!.adContainer()!!.visibility = View.GONE
            fragment.normalViewHolder!!.loadingContainer()!!.visibility = View.VISIBLE
        }
    }

    override fun onAdLoaded() {
        val fragment = fragmentRef.get()
        if (fragment != null && !fragment.isDetached && fragment.activity != null && !fragment.requireActivity().isFinishing) {
            fragment.normalViewHolder!!.adContainer()!!.visibility = View.VISIBLE
            fragment.normalViewHolder!!.loadingContainer()!!.visibility = View.GONE
            // The click listener is taken from the strongly held fragment argument, not from the
            // weak reference checked above.
            fragment.normalViewHolder!!.loadingContainer()!!.setOnClickListener(this@AdStateListener.fragment.onWatermarkClickListener)
        }
    }

}
