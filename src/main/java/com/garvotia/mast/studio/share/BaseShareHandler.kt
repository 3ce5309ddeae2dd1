package com.garvotia.mast.studio.share

import android.app.Activity
import android.content.Context
import android.widget.Toast
import com.privatra.dorritro.library.commonutils.ToastUtils
import com.garvotia.mast.studio.R
import app.packages.SnsInstallChecker
import share.channel.ShareChannelBean as ChannelBean
import share.channel.ShareBean

abstract class BaseShareHandler {
    abstract val context: Context

    // True when no app of the channel is installed; otherwise the found app becomes the channel's package.
    fun isChannelUnavailable(snsType: Int, channelBean: ChannelBean): Boolean {

        var installIndex = NO_CHANNEL
        // 100 is the generic "more" channel, which needs no installed app
        if (snsType != 100) {
            // NO_CHANNEL (-1) comes back when none of the channel's packages is installed.
            installIndex = context.let {
                SnsInstallChecker.findFirstInstalledIndex(
                    it,
                    channelBean.packageNames
                )
            }
            if (installIndex == NO_CHANNEL) {
                return true
            }
        }
        // Only an index above 0 overwrites. This changes the caller's bean, so later shares with
        // it use the found package. The "more" channel keeps its package.
        if (installIndex > 0) {
            channelBean.setPackageName(installIndex)
        }

        return false
    }

    open fun share(shareBean: ShareBean, channelBean: ChannelBean): Boolean {
        val context = this.context
        // A non-Activity context fails here, before the Activity casts in doShare.
        if (context !is Activity) {
            return false
        }

        // A description or a media path is required, and a link alone is not enough.
        if (shareBean.desc == null && shareBean.mediaPath == null) {
            return false
        }

        if (isChannelUnavailable(channelBean.snsType, channelBean)) {
            // This reuses the WhatsApp message and swaps the exact text "WhatsApp" for the
            // channel's mapped app name, or its simple name if it has no mapping.
            ToastUtils.show(
                context,
                context.getString(R.string.str_about_us_not_whatsapp)
                    .replace(
                        "WhatsApp",
                        ShareConstants.appNameMap[channelBean.snsSimpleName]
                            ?: channelBean.snsSimpleName,
                        false
                    ),
                Toast.LENGTH_SHORT
            )
            return false
        }
        return doShare(shareBean, channelBean, channelBean.packageName)
    }

    abstract fun doShare(shareBean: ShareBean, channelBean: ChannelBean, packageName: String): Boolean

    companion object {
        const val NO_CHANNEL = -1
    }

}
