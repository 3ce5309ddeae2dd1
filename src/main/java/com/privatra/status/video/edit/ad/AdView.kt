/*
 * Runs an ad screen. start stores the skip and empty callbacks and asks the presenter to begin.
 * The presenter reports back through the AdCallback overrides. showAd and showTimeout post their
 * view work onto rootView's queue. A loaded bitmap replaces the logo with the ad image, and a
 * failed load calls skip. start must come first, or the skip and empty callbacks are null and do
 * nothing.
 */
package com.privatra.status.video.edit.ad

import android.app.Activity
import android.graphics.Bitmap
import android.graphics.drawable.Drawable
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import com.bumptech.glide.Glide
import com.moito.status.video.edit.R.id as ViewIds
import com.dordeno.dorritro.home.R.id as HomeViewIds
import com.dordeno.dorritro.task.threadPool
import com.bumptech.glide.request.target.BitmapImageViewTarget

class AdView(
    val activity: Activity,
    val rootView: View
) : AdPresenter.AdCallback {

    private val presenter: AdPresenter = AdPresenterImpl(this)
    private val imageView = rootView.findViewById<ImageView>(ViewIds.advertise_imageview)
    private val timeoutView = rootView.findViewById<TextView>(ViewIds.advertise_timeout_textview)
    private val logoView = rootView.findViewById<ImageView>(HomeViewIds.iv_logo)

    private var skipCallback: (() -> Unit)? = null
    private var onEmptyCallback: (() -> Unit)? = null
    var hasAdvertise = false

    fun release() {
        // shutdownNow interrupts running tasks and discards any that are still queued.
        threadPool().shutdownNow()
    }

    fun start(skip: () -> Unit, onEmpty: () -> Unit) {
        skipCallback = skip
        onEmptyCallback = onEmpty
        presenter.onStart()
    }


    override fun showAd(url: String, loadImageCallback: () -> Unit) {
        // Set before the post, so hasAdvertise reads true at once, even while the image is still
        // loading.
        hasAdvertise = true
        rootView.post {
            loadAdImage(url, loadImageCallback)
        }
    }

    private fun loadAdImage(url: String, loadImageCallback: () -> Unit) {
        Glide.with(activity).asBitmap()
            .load(url)
            .into(object : BitmapImageViewTarget(imageView) {

                override fun setResource(resource: Bitmap?) {
                    imageView.setImageBitmap(resource)

                    logoView.visibility = View.GONE
                    imageView.visibility = View.VISIBLE

                    // Runs only once the bitmap is shown, never after a failed load.
                    loadImageCallback.invoke()
                }

                override fun onLoadFailed(errorDrawable: Drawable?) {
                    skipCallback?.invoke()
                }
            })
    }


    override fun showTimeout(string: String) {
        rootView.post {
            timeoutView.text = string
            timeoutView.visibility = View.VISIBLE

            // A tap on the root goes through the presenter, but a tap on the countdown text skips
            // at once. Each call replaces the earlier listeners.
            rootView.setOnClickListener { presenter.onSkipClick() }
            timeoutView.setOnClickListener { skipCallback?.invoke() }
        }
    }

    override fun notifyEmpty() {
        // Unlike showAd, this runs on the calling thread without posting.
        onEmptyCallback?.invoke()
    }

    override fun notifySkip() {
        skipCallback?.invoke()
    }

    override fun isActivityDestroyed(): Boolean {
        return activity == null || activity.isDestroyed || activity.isFinishing
    }

}
