package com.privatra.status.video.edit.ad

/**
 * The splash image ad from the app's own server: the presenter finds the ad and counts down, the
 * view shows it.
 */
interface AdPresenter {

    fun onStart()

    fun onSkipClick()

    interface AdCallback {

        /**
         * loadImageCallback is invoked once the image is on screen.
         */
        fun showAd(url: String, loadImageCallback: () -> Unit)

        fun showTimeout(string: String)

        fun notifyEmpty()

        fun notifySkip()

        fun isActivityDestroyed(): Boolean
    }
}
