/*
 * Builds ShareChannelBean entries from fixed channel keys such as "whatsapp" or "tiktok". Each
 * entry has a label, a key, an snsType, an icon and a package. toChannelBeans runs each key
 * through channelFor and then keeps only beans whose snsName is not null. Unknown keys get a
 * fallback bean built with a null first argument. Every call creates new beans, so when
 * BaseShareHandler.isChannelUnavailable overwrites the package on one bean, other lists are not
 * affected.
 */
package com.garvotia.mast.studio.share

import com.privatra.kt_ext.getAppString
import com.garvotia.mast.studio.R
import snspackages.SnsPackageNames
import kotlin.jvm.JvmStatic
import share.channel.ShareChannelBean as ChannelBean

object ShareChannels {

    /**
     * This checks only membership in ShareConstants.needShareLink. It does not use channelFor, so
     * a type can pass here even if no key maps to it.
     */
    @JvmStatic
    fun isSupportedSnsType(snsType: Int): Boolean {
        return ShareConstants.needShareLink.contains(snsType)
    }

    /**
     * Keys must match exactly, case included: "Facebook" falls to the else branch. For some keys
     * the bean's second argument differs from the key, such as "more" giving "others".
     */
    fun String.channelFor(): ChannelBean {
        return when (this) {
            "facebook" -> {
                ChannelBean(
                    R.string.str_facebook.getAppString(),
                    "facebook",
                    28,
                    R.drawable.mast_share_facebook,
                    "com.facebook.katana"
                )
            }
            "whatsapp" -> {
                ChannelBean(
                    R.string.str_whatsapp.getAppString(),
                    "whatsapp",
                    32,
                    R.drawable.mast_share_whatsapp,
                    "com.whatsapp"
                )
            }
            "more" -> {
                // snsType 100 with an empty package. BaseShareHandler.isChannelUnavailable skips
                // the install check for this type, so this entry is never reported as unavailable.
                ChannelBean(
                    R.string.str_more.getAppString(),
                    "others",
                    100,
                    R.drawable.module_mast_post_more,
                    ""
                )
            }
            "instagram" -> {
                // Stories and Feed use the same package and icon. Only the label, the key and the
                // snsType constant differ, so one installed app serves both entries.
                ChannelBean(
                    "Stories",
                    "instagram",
                    ShareConstants.SHARE_SNS_TYPE_INSTAGRAM_STORY,
                    R.drawable.mast_share_instagram,
                    "com.instagram.android"
                )
            }
            "insFeed" -> {
                ChannelBean(
                    "Feed",
                    "insFeed",
                    ShareConstants.SHARE_SNS_TYPE_INSTAGRAM_FEED,
                    R.drawable.mast_share_instagram,
                    "com.instagram.android"
                )
            }
            "snapchat" -> {
                // Several channels share snsType 1000, so snsType alone cannot tell them apart.
                // Only their other arguments differ.
                ChannelBean(
                    "Snapchat",
                    "snapchat",
                    1000,
                    R.drawable.mast_share_snapchat,
                    "com.snapchat.android"
                )
            }
            "helo" -> {
                ChannelBean(
                    "Helo",
                    "helo",
                    1000,
                    R.drawable.mast_share_helo,
                    "app.buzz.share"
                )
            }
            "josh" -> {
                ChannelBean(
                    "Josh",
                    "josh",
                    1000,
                    R.drawable.mast_share_josh,
                    "com.eterno.shortvideos"
                )
            }
            "moj" -> {
                ChannelBean(
                    "Moj",
                    "moj",
                    1000,
                    R.drawable.mast_share_moj,
                    "in.mohalla.video"
                )
            }
            "youtube" -> {
                ChannelBean(
                    "Youtube",
                    "youtube",
                    26,
                    R.drawable.mast_share_youtube,
                    "com.google.android.youtube"
                )
            }
            "telegram" -> {
                ChannelBean(
                    "Telegram",
                    "telegram",
                    1000,
                    R.drawable.mast_share_telegram,
                    "org.telegram.messenger"
                )
            }
            "messenger" -> {
                ChannelBean(
                    "Messenger",
                    "messenger",
                    1000,
                    R.drawable.mast_share_messenger,
                    "com.facebook.orca"
                )
            }
            "sharechat" -> {
                ChannelBean(
                    "Sharechat",
                    "sharechat",
                    1000,
                    R.drawable.mast_share_sharechat,
                    "in.mohalla.sharechat"
                )
            }
            "tiktok" -> {
                // The package argument comes from SnsPackageNames instead of a literal like the
                // other entries.
                ChannelBean(
                    "Tiktok",
                    "tiktok",
                    54,
                    R.drawable.mast_share_tiktok,
                    SnsPackageNames.TIKTOK_PACKAGE_NAMES
                )
            }
            else -> {
                // Fallback for any unknown key: null label, snsType 0, no icon resource and an
                // empty package.
                ChannelBean(
                    null, "unknown", 0, 0, ""
                )
            }
        }
    }

    /**
     * Order and duplicates are kept. For example, ["whatsapp", "x", "whatsapp"] gives two separate
     * WhatsApp beans, while "x" is dropped only if its bean's snsName is null.
     */
    @JvmStatic
    fun List<String>.toChannelBeans(): List<ChannelBean> {
        return map { it.channelFor() }
            .filterNot { it.snsName == null }
    }
}
