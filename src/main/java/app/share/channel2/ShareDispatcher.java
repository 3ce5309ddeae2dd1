package app.share.channel2;

import android.app.Activity;
import android.content.Context;

import com.privatra.dorritro.library.commonutils.ToastUtils;
import com.garvotia.mast.studio.R;

import kotlin.jvm.internal.Intrinsics;
import kotlin.text.StringsKt;

import kotlin.Metadata;
import kotlin.jvm.internal.DefaultConstructorMarker;

import org.jetbrains.annotations.NotNull;

import share.channel.ShareBean;
import share.channel.ShareChannelBean;
import share.packages.PackageChecker;

public abstract class ShareDispatcher {
    public static final int SNS_TYPE_NONE = -1;
    @NotNull
    public static final Companion Companion = new Companion(null);

    @Metadata(bv = {1, 0, 3}, d1 = "\0\u000e\n\0\n\u0002\u0010\0\n\u0002\u0010\b\n\u0002\b\u0005\b\u0086\u0003\u0018\u00002\u00020\u0001B\t\b\u0002\u00a2\u0006\u0004\b\u0005\u0010\u0006R\u0016\u0010\u0003\u001a\u00020\u00028\u0006@\u0006X\u0086T\u00a2\u0006\u0006\n\u0004\b\u0003\u0010\u0004\u00a8\u0006\u0007", d2 = {"c/z/a/j/x/g$a", "", "", "SHARE_SNS_TYPE_DOWNLOAD", "I", "<init>", "()V", "module-share_release"}, k = 1, mv = {1, 5, 1})
    public static final class Companion {
        private Companion() {
        }

        public /* synthetic */ Companion(DefaultConstructorMarker marker) {
            this();
        }
    }

    // Returns true when none of the channel's apps is installed; type 100 skips the check.
    private final boolean isAppMissing(int snsType, ShareChannelBean bean){
        int index;
        if (snsType != 100) {
            index = PackageChecker.INSTANCE.indexOfInstalledPackage(getContext(), bean.getPackageNames());
            if (index == -1) {
                return true;
            }
        } else {
            index = 0;
        }
        if (index > 0) {
            bean.setPackageName(index);
        }
        return false;
    }

    public abstract boolean doShare(@NotNull ShareBean shareBean, @NotNull ShareChannelBean shareChannelBean, @NotNull String str);

    @NotNull
    public abstract Context getContext();

    public boolean share(@NotNull ShareBean shareBean, @NotNull ShareChannelBean shareChannelBean) {
        Intrinsics.checkNotNullParameter(shareBean, "shareBean");
        Intrinsics.checkNotNullParameter(shareChannelBean, "channelBean");
        if (!(getContext() instanceof Activity) || (shareBean.getFilePath() == null && shareBean.getFileUri() == null)) {
            return false;
        }
        if (isAppMissing(shareChannelBean.getSnsType(), shareChannelBean)) {
            String string = getContext().getString(R.string.str_about_us_not_whatsapp);
            Intrinsics.checkNotNullExpressionValue(string, "context.getString(R.string.str_about_us_not_whatsapp)");
            Context context = getContext();
            String str = (String) ShareConstants.getAppNameMap().get(shareChannelBean.getSnsSimpleName());
            if (str == null) {
                str = shareChannelBean.getSnsSimpleName();
            }
            Intrinsics.checkNotNullExpressionValue(str, "appNameMap[channelBean.snsSimpleName] ?: channelBean.snsSimpleName");
            ToastUtils.showToastText(context, StringsKt.replace(string, "WhatsApp", str, false), 0);
            return false;
        }
        String packageName = shareChannelBean.getPackageName();
        Intrinsics.checkNotNullExpressionValue(packageName, "channelBean.packageName");
        return doShare(shareBean, shareChannelBean, packageName);
    }
}
