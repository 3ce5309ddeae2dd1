package app.share.channel2;

import android.app.Activity;
import android.content.Context;

import share.channel.ShareBean;
import share.channel.ShareChannelBean;
import app.sns.share.SnsShareManager;

import com.dordeno.sns.base.share.SnsShareData;

import org.jetbrains.annotations.NotNull;

import kotlin.Metadata;
import kotlin.jvm.internal.Intrinsics;
import kotlin.text.StringsKt;

@Metadata(bv = {1, 0, 3}, d1 = {"\0*\n\u0002\u0018\u0002\n\u0002\u0018\u0002\n\u0002\u0018\u0002\n\0\n\u0002\u0018\u0002\n\0\n\u0002\u0010\u000e\n\0\n\u0002\u0010\u000b\n\u0002\b\u0002\n\u0002\u0018\u0002\n\u0002\b\u0007\b\u0016\u0018\u00002\u00020\u0001B\u000f\u0012\u0006\u0010\u000f\u001a\u00020\u000b\u00a2\u0006\u0004\b\u0010\u0010\u0011J'\u0010\t\u001a\u00020\b2\u0006\u0010\u0003\u001a\u00020\u00022\u0006\u0010\u0005\u001a\u00020\u00042\u0006\u0010\u0007\u001a\u00020\u0006H\u0016\u00a2\u0006\u0004\b\t\u0010\nR\u001c\u0010\u000f\u001a\u00020\u000b8\u0016@\u0016X\u0096\u0004\u00a2\u0006\f\n\u0004\b\f\u0010\r\u001a\u0004\b\f\u0010\u000e\u00a8\u0006\u0012"}, d2 = {"Lc/z/a/j/x/b;", "Lc/z/a/j/x/g;", "Lc/z/a/j/x/h/a;", "shareBean", "Lc/z/a/j/x/h/c;", "channelBean", "", "packageName", "", "d", "(Lc/z/a/j/x/h/a;Lc/z/a/j/x/h/c;Ljava/lang/String;)Z", "Landroid/content/Context;", "c", "Landroid/content/Context;", "()Landroid/content/Context;", "context", "<init>", "(Landroid/content/Context;)V", "module-share_release"}, k = 1, mv = {1, 5, 1})
public class SnsShareHandler extends ShareDispatcher {
    @NotNull
    private final Context appContext;

    public SnsShareHandler(@NotNull Context context) {
        Intrinsics.checkNotNullParameter(context, "context");
        this.appContext = context;
    }

    @NotNull
    @Override
    public Context getContext() {
        return this.appContext;
    }

    @Override
    public boolean share(@NotNull ShareBean shareBean, @NotNull ShareChannelBean channelBean, @NotNull String packageName) {
        Intrinsics.checkNotNullParameter(shareBean, "shareBean");
        Intrinsics.checkNotNullParameter(channelBean, "channelBean");
        Intrinsics.checkNotNullParameter(packageName, "packageName");
        SnsShareData.Builder builder = new SnsShareData.Builder();
        if (shareBean.getContent() != null) {
            builder.content(shareBean.getContent());
        }
        if (shareBean.getFilePath() != null) {
            // .mp4 files are passed as video, anything else as image
            if (StringsKt.endsWith(shareBean.getFilePath(), ".mp4", false)) {
                builder.videoPath(shareBean.getFilePath());
            } else {
                builder.imagePath(shareBean.getFilePath());
            }
        }
        if (shareBean.getLink() != null) {
            builder.link(shareBean.getLink());
        }
        SnsShareData data = builder.packageName(packageName).build();
        try {
            int shareType = shareBean.getShareType();
            if (shareType == 0) {
                SnsShareManager.shareType0((Activity) getContext(), channelBean.getSnsType(), data, null);
            } else if (shareType == 2) {
                SnsShareManager.shareType2((Activity) getContext(), channelBean.getSnsType(), data, null);
            } else if (shareType != 3) {
                SnsShareManager.shareOtherType((Activity) getContext(), channelBean.getSnsType(), data, null);
            } else {
                SnsShareManager.shareType3((Activity) getContext(), channelBean.getSnsType(), data, null);
            }
            return true;
        } catch (Exception e) {
            return false;
        }
    }
}
