/*
 * Turns string channel keys into ShareChannelBean entries for a share menu, and tests a numeric
 * sns type against the link set in ShareConstants. toChannelBeans sends each key through the
 * INSTANCE's toChannelBean and keeps only beans with a non-null name. So the switch in
 * toChannelBean decides both how a channel looks and whether it appears at all.
 */
package app.share.channel2;

import share.channel.ShareChannelBean;
import app.share.core.PackageResolver;

import com.privatra.kt_ext.ExtKt;
import com.garvotia.mast.studio.R;

import org.jetbrains.annotations.NotNull;

import kotlin.Metadata;
import kotlin.collections.CollectionsKt;
import kotlin.jvm.JvmStatic;
import kotlin.jvm.internal.Intrinsics;

import java.util.ArrayList;
import java.util.List;

/**
 * The private constructor leaves INSTANCE as the only object, and the static toChannelBeans uses
 * it to reach the instance method toChannelBean.
 */
public final class ShareChannels {
    @NotNull
    public static final ShareChannels INSTANCE = new ShareChannels();

    private ShareChannels() {
    }

    @NotNull
    @JvmStatic
    public static final List<ShareChannelBean> toChannelBeans(@NotNull List<String> channelKeys) {
        // Input order is kept and duplicates are not merged: ["whatsapp", "foo", "more",
        // "whatsapp"] yields whatsapp, more, whatsapp, because "foo" hits the default branch. An
        // empty list yields an empty list.
        Intrinsics.checkNotNullParameter(channelKeys, "<this>");
        ArrayList<ShareChannelBean> list = new ArrayList<>(CollectionsKt.collectionSizeOrDefault(channelKeys, 10));
        for (String channelKey : channelKeys) {
            list.add(INSTANCE.toChannelBean(channelKey));
        }
        // Unknown keys map to a bean without a name and are dropped
        ArrayList<ShareChannelBean> list2 = new ArrayList<>();
        for (ShareChannelBean bean : list) {
            if (!(bean.getSnsName() == null)) {
                list2.add(bean);
            }
        }
        return list2;
    }

    @JvmStatic
    public static final boolean needShareLink(int snsType) {
        // This is a plain membership test on the set {32, 33}: the whatsapp bean carries 32, so
        // needShareLink(32) is true, while facebook's 28 gives false.
        return ShareConstants.getNeedShareLink().contains(Integer.valueOf(snsType));
    }

    @NotNull
    public final ShareChannelBean toChannelBean(@NotNull String channelKey) {
        Intrinsics.checkNotNullParameter(channelKey, "<this>");
        // Among the listed keys, "more" is the only one whose second argument ("others") differs
        // from the key and whose package is empty. "instagram" and "insFeed" share a package and
        // icon and differ only in label and type, 2001 versus 2002. Labels for facebook, whatsapp
        // and more come from string resources; the rest are literals.
        switch (channelKey) {
            case "facebook":
                return new ShareChannelBean(ExtKt.getString(R.string.str_facebook), "facebook", 28, R.drawable.mast_share_facebook, "com.facebook.katana");
            case "instagram":
                return new ShareChannelBean("Stories", "instagram", 2001, R.drawable.mast_share_instagram, "com.instagram.android");
            case "insFeed":
                return new ShareChannelBean("Feed", "insFeed", 2002, R.drawable.mast_share_instagram, "com.instagram.android");
            case "josh":
                return new ShareChannelBean("Josh", "josh", 1000, R.drawable.mast_share_josh, "com.eterno.shortvideos");
            case "helo":
                return new ShareChannelBean("Helo", "helo", 1000, R.drawable.mast_share_helo, "app.buzz.share");
            case "moj":
                return new ShareChannelBean("Moj", "moj", 1000, R.drawable.mast_share_moj, "in.mohalla.video");
            case "messenger":
                return new ShareChannelBean("Messenger", "messenger", 1000, R.drawable.mast_share_messenger, "com.facebook.orca");
            case "more":
                return new ShareChannelBean(ExtKt.getString(R.string.str_more), "others", 100, R.drawable.module_mast_post_more, "");
            case "snapchat":
                return new ShareChannelBean("Snapchat", "snapchat", 1000, R.drawable.mast_share_snapchat, "com.snapchat.android");
            case "sharechat":
                return new ShareChannelBean("Sharechat", "sharechat", 1000, R.drawable.mast_share_sharechat, "in.mohalla.sharechat");
            case "telegram":
                return new ShareChannelBean("Telegram", "telegram", 1000, R.drawable.mast_share_telegram, "org.telegram.messenger");
            case "whatsapp":
                return new ShareChannelBean(ExtKt.getString(R.string.str_whatsapp), "whatsapp", 32, R.drawable.mast_share_whatsapp, "com.whatsapp");
            case "tiktok":
                return new ShareChannelBean("Tiktok", "tiktok", 54, R.drawable.mast_share_tiktok, PackageResolver.TIKTOK_PACKAGE);
            case "youtube":
                return new ShareChannelBean("Youtube", "youtube", 26, R.drawable.mast_share_youtube, "com.google.android.youtube");
            default:
                // Any key not listed lands here, including a different letter case such as
                // "Facebook", with a null first argument and zero type and icon.
                return new ShareChannelBean(null, "unknown", 0, 0, "");
        }
    }
}
