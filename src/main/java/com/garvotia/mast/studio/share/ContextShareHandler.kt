/*
 * Turns a ShareBean into SnsShareData and passes it to SnsShareManager, which share method is used
 * depending on the bean's shareType. It is the concrete doShare behind BaseShareHandler.share(),
 * which returns early for any context that is not an Activity, so the casts to Activity below hold
 * on that path.
 */
package com.garvotia.mast.studio.share

import android.app.Activity
import android.content.Context
import com.dordeno.share.SnsShareManager
import com.dordeno.sns.base.share.SnsShareData
import share.channel.ShareChannelBean as ChannelBean
import share.channel.ShareBean

open class ContextShareHandler(override val context: Context) : BaseShareHandler() {

    override fun doShare(shareBean: ShareBean, channelBean: ChannelBean, packageName: String): Boolean {
        val shareDataBuilder = SnsShareData.Builder()
        shareBean.desc?.let { shareDataBuilder.setDesc(it) }
        // The match is case-sensitive: "clip.mp4" is set as the video URL, while "clip.MP4" or
        // "photo.jpg" is set as the image URL.
        shareBean.mediaPath?.also {
            if (it.endsWith(".mp4")) {
                shareDataBuilder.setVideoUrl(it)
            } else {
                shareDataBuilder.setImgUrl(it)
            }
        }
        shareBean.linkUrl?.let { shareDataBuilder.setLinkUrl(it) }
        // packageName comes from the channel bean, which share() may already have changed to the
        // installed app it found.
        val shareData = shareDataBuilder.setPackageName(packageName)
            .build()
        try {
            // Only 0, 2 and 3 pick video, image and mix. The value 1 and any other value fall
            // through to shareDefault.
            when (shareBean.shareType) {
                0 -> {
                    SnsShareManager.shareVideo(
                        context as Activity,
                        channelBean.snsType,
                        shareData,
                        null
                    )
                }
                2 -> {
                    SnsShareManager.shareImage(
                        context as Activity,
                        channelBean.snsType,
                        shareData,
                        null
                    )
                }
                3 -> {
                    SnsShareManager.shareMix(
                        context as Activity,
                        channelBean.snsType,
                        shareData,
                        null
                    )
                }
                else -> {
                    SnsShareManager.shareDefault(
                        context as Activity,
                        channelBean.snsType,
                        shareData,
                        null
                    )
                }
            }
        } catch (e: Exception) {
            // Any exception from the casts or the share call becomes false. True only means that
            // the call returned without throwing.
            return false
        }

        return true
    }
}
