/*
 * Shares one ShareBean to one channel through SnsShareManager. share copies the bean's optional
 * content, file and link into an SnsShareData with the given package name. It then picks a manager
 * call by the bean's share type and reports the outcome as a boolean. The stored context is
 * returned by getContext and used as the Activity for every call.
 */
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
            // Types 0, 2 and 3 each have their own manager call; any other value, such as 1 or 5,
            // goes to shareOtherType.
            if (shareType == 0) {
                SnsShareManager.shareType0((Activity) getContext(), channelBean.getSnsType(), data, null);
            } else if (shareType == 2) {
                SnsShareManager.shareType2((Activity) getContext(), channelBean.getSnsType(), data, null);
            } else if (shareType != 3) {
                SnsShareManager.shareOtherType((Activity) getContext(), channelBean.getSnsType(), data, null);
            } else {
                SnsShareManager.shareType3((Activity) getContext(), channelBean.getSnsType(), data, null);
            }
            // true only means no exception was thrown. If the context is not an Activity, the cast
            // throws and the catch returns false.
            return true;
        } catch (Exception e) {
            return false;
        }
    }
}
