/*
 * Ignores ad load and reward callbacks and answers a load failure with a failure toast, throttled
 * through a timestamp kept on the presenter, so listeners sharing one presenter share the
 * throttle.
 */
package com.selterel.garvotia.module.tool.editor.misc.preview

import androidx.appcompat.app.AppCompatActivity

import appcontext.AppContextHolder
import com.privatra.dorritro.library.commonutils.ToastUtils
import com.dordeno.dorritro.base.R
import com.dordeno.dorritro.lib.ad.AdLoadListener
import com.dordeno.dorritro.lib.ad.AdRevenueInfo

class WatermarkAdLoadListener(
    private val impl: TemplateWheelPresenterImpl,
    private val activity: AppCompatActivity?
) :
    AdLoadListener {
    override fun onAdLoaded() {
    }

    override fun onReward(impressionRevenue: AdRevenueInfo?) {
    }

    override fun onAdFailedToLoad(code: Int) {
        // Show the failure toast at most once every two seconds
        if (System.currentTimeMillis() - impl.lastFailedToastTime < 2000L) {
            return
        }
        // Updated before the activity checks, so a failure with a null or finishing activity still
        // restarts the two-second window without showing anything.
        impl.lastFailedToastTime = System.currentTimeMillis()
        activity?.apply {
            if (!isFinishing) {
                ToastUtils.showTypedToast(
                    this,
                    AppContextHolder.getContext().getString(R.string.str_watermark_remove_failed),
                    1,
                    ToastUtils.ToastType.FAILED,
                )
            }
        }
    }
}
