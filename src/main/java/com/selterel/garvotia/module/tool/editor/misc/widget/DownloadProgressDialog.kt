/*
 * A full-screen-width download dialog with a progress value, a cancel button and an ad slot.
 * onCreateView inflates the layout into mBinding. onViewCreated resets adType and progress to 0
 * and sends cancel clicks to listener. startRequestAd lets the ad helper switch adType to 1 for a
 * banner view or 2 for a native ad. Every UI access goes through mBinding with safe calls. An ad
 * that loads before the view exists still sets nothing visible, and an adType set before
 * onViewCreated is reset there to 0.
 */
package com.selterel.garvotia.module.tool.editor.misc.widget

import android.app.Activity
import android.content.DialogInterface
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.util.DisplayMetrics
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.databinding.DataBindingUtil
import androidx.fragment.app.DialogFragment
import com.google.android.gms.ads.admanager.AdManagerAdView
import com.google.android.gms.ads.nativead.NativeAd
import com.dordeno.dorritro.ad.DownloadAdPresenterHelpIMpl
import com.dordeno.dorritro.lib.ad.AdListener2
import com.selterel.garvotia.module.tool.editor.R
import app.tool.editor.layout.DownloadProgressBinding

class DownloadProgressDialog : DialogFragment() {

    private val adProxy = DownloadAdPresenterHelpIMpl()
    /**
     * Set by the caller. When it is null, the cancel button does nothing, and the dialog never
     * dismisses itself on that click.
     */
    var listener: CancelListener? = null

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        val binding = DataBindingUtil.inflate<DownloadProgressBinding>(inflater,
                R.layout.module_editor_download_progress,
                container,
                false)
        mBinding = binding
        return binding?.root
    }

    override fun onDismiss(dialog: DialogInterface) {
        super.onDismiss(dialog)
    }

    /**
     * Back presses and outside touches are disabled here, so closing the dialog is left to the
     * caller, for example from listener.
     */
    override fun onStart() {
        super.onStart()

        val dm = DisplayMetrics()
        requireActivity().windowManager.defaultDisplay.getMetrics(dm)

        // The width becomes the display width in pixels and the current height is kept. The !!
        // calls throw if this fragment has no dialog window.
        dialog!!.window!!.setLayout(dm.widthPixels, dialog!!.window!!.attributes.height)
        dialog!!.window!!.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        dialog!!.setCanceledOnTouchOutside(false)
        dialog!!.setCancelable(false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        mBinding?.setAdType(0)
        mBinding?.setProgressValue(0)
        mBinding?.btnCancel?.setOnClickListener {
            listener?.onClick()
        }
    }

    fun removeRequestAd() {
        adProxy.removeAd()
    }

    fun startRequestAd(activity: Activity) {
        // Each banner load adds its view to adContainer without removing earlier ones.
        adProxy.requestAd(activity, object : AdListener2() {

            override fun onAdViewLoaded(adView: AdManagerAdView) {
                super.onAdViewLoaded(adView)
                mBinding?.setAdType(1)
                mBinding?.adContainer?.addView(adView)
            }

            override fun onNativeAdLoaded(nativeAd: NativeAd) {
                super.onNativeAdLoaded(nativeAd)
                mBinding?.setAdType(2)
                // A native ad without media content still switches adType to 2 but is never bound
                // to nativeAdContainer.
                nativeAd.mediaContent?.let {
                    mBinding?.nativeAdContainer?.mediaView = mBinding?.mvNativeAdMedia
                    mBinding?.nativeAdContainer?.mediaView?.setMediaContent(it)
                    mBinding?.nativeAdContainer?.setNativeAd(nativeAd)
                }
            }
        })
    }

    /**
     * Stays null until onCreateView runs. Everything above reads it with safe calls because of
     * this.
     */
    var mBinding: DownloadProgressBinding? = null

    interface CancelListener {
        fun onClick()
    }
}
