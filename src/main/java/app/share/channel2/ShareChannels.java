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

@Metadata(bv = {1, 0, 3}, d1 = {"\0&\n\u0002\u0018\u0002\n\u0002\u0010\0\n\u0002\u0010 \n\u0002\u0010\u000e\n\u0002\u0018\u0002\n\u0002\b\u0002\n\u0002\u0010\b\n\0\n\u0002\u0010\u000b\n\u0002\b\u0007\b\u00c6\u0002\u0018\u00002\u00020\u0001B\t\b\u0002\u00a2\u0006\u0004\b\u000e\u0010\u000fJ\u001f\u0010\u0005\u001a\b\u0012\u0004\u0012\u00020\u00040\u0002*\b\u0012\u0004\u0012\u00020\u00030\u0002H\u0007\u00a2\u0006\u0004\b\u0005\u0010\u0006J\u0017\u0010\n\u001a\u00020\t2\u0006\u0010\b\u001a\u00020\u0007H\u0007\u00a2\u0006\u0004\b\n\u0010\u000bJ\u0011\u0010\f\u001a\u00020\u0004*\u00020\u0003\u00a2\u0006\u0004\b\f\u0010\r\u00a8\u0006\u0010"}, d2 = {"Lc/z/a/j/x/c;", "", "", "", "Lc/z/a/j/x/h/c;", "c", "(Ljava/util/List;)Ljava/util/List;", "", "snsType", "", "a", "(I)Z", "b", "(Ljava/lang/String;)Lc/z/a/j/x/h/c;", "<init>", "()V", "module-share_release"}, k = 1, mv = {1, 5, 1})
public final class ShareChannels {
    @NotNull
    public static final ShareChannels INSTANCE = new ShareChannels();

    private ShareChannels() {
    }

    @NotNull
    @JvmStatic
    public static final List<ShareChannelBean> toChannelBeans(@NotNull List<String> channelKeys) {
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
        return ShareConstants.getNeedShareLink().contains(Integer.valueOf(snsType));
    }

    @NotNull
    public final ShareChannelBean toChannelBean(@NotNull String channelKey) {
        Intrinsics.checkNotNullParameter(channelKey, "<this>");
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
                return new ShareChannelBean(null, "unknown", 0, 0, "");
        }
    }
}
