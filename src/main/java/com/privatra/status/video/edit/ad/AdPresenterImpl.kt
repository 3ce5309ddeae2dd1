package com.privatra.status.video.edit.ad

import android.os.Handler
import android.os.Looper
import app.ad.config.AdConfigLoader
import com.dordeno.dorritro.task.threadPool
import com.dordeno.dorritro.video.moudle.AdvertisementConfig
import com.lorlavia.mobile.common.service.RetrofitCallback

/**
 * Asks the server's ad configuration for the splash ad. With an image, the view shows it and a
 * countdown starts on the app's thread pool (AdView.release shuts it down); at zero or on a skip
 * the view is told to skip. Without an ad, or when the request fails, the view is told it is empty.
 * notifyEmpty and notifySkip come on the main thread.
 */
class AdPresenterImpl(private val callback: AdPresenter.AdCallback) : AdPresenter {

    private val mainHandler = Handler(Looper.getMainLooper())

    @Volatile
    private var finished = false

    override fun onStart() {
        AdConfigLoader.requestAdConfig(object : RetrofitCallback<AdvertisementConfig>() {
            override fun onSuccess(config: AdvertisementConfig?) {
                val url = config?.config?.firstOrNull { !it.image.isNullOrEmpty() }?.image
                if (url == null || callback.isActivityDestroyed()) {
                    empty()
                } else {
                    callback.showAd(url) { startCountdown() }
                }
            }

            override fun onError(errCode: Int, errMsg: String?) {
                empty()
            }

            override fun onNoNetWork() {
                empty()
            }

            override fun onException(throwable: Throwable?) {
                empty()
            }
        })
    }

    override fun onSkipClick() {
        skip()
    }

    private fun startCountdown() {
        threadPool().execute {
            try {
                for (left in COUNTDOWN_SECONDS downTo 1) {
                    if (finished || callback.isActivityDestroyed()) {
                        return@execute
                    }
                    callback.showTimeout("${left}s")
                    Thread.sleep(1000L)
                }
            } catch (e: InterruptedException) {
                return@execute
            }
            skip()
        }
    }

    private fun empty() {
        if (finished) {
            return
        }
        finished = true
        mainHandler.post { callback.notifyEmpty() }
    }

    private fun skip() {
        if (finished) {
            return
        }
        finished = true
        mainHandler.post { callback.notifySkip() }
    }

    companion object {
        private const val COUNTDOWN_SECONDS = 3
    }
}
