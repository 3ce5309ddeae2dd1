package app.share.channel2;

import android.app.Activity;
import android.content.Context;

import com.privatra.dorritro.library.commonutils.ToastUtils;
import com.garvotia.mast.studio.R;

import i.m2.w.f0;
import i.v2.u;

import kotlin.Metadata;
import kotlin.jvm.internal.DefaultConstructorMarker;

import org.jetbrains.annotations.NotNull;

import share.channel.ShareBean;
import share.channel.ShareChannelBean;
import share.packages.PackageChecker;

@Metadata(bv = {1, 0, 3}, d1 = "\u00004\n\u0002\u0018\u0002\n\u0002\u0010\0\n\u0002\u0010\b\n\0\n\u0002\u0018\u0002\n\0\n\u0002\u0010\u000b\n\u0002\b\u0002\n\u0002\u0018\u0002\n\u0002\b\u0002\n\u0002\u0010\u000e\n\u0002\b\u0005\n\u0002\u0018\u0002\n\u0002\b\u0006\b&\u0018\0 \u00072\u00020\u0001:\u0001\u0007B\u0007\u00a2\u0006\u0004\b\u0016\u0010\u0017J\u001f\u0010\u0007\u001a\u00020\u00062\u0006\u0010\u0003\u001a\u00020\u00022\u0006\u0010\u0005\u001a\u00020\u0004H\u0002\u00a2\u0006\u0004\b\u0007\u0010\bJ'\u0010\u000e\u001a\u00020\u00062\u0006\u0010\n\u001a\u00020\t2\u0006\u0010\u000b\u001a\u00020\u00042\u0006\u0010\r\u001a\u00020\fH&\u00a2\u0006\u0004\b\u000e\u0010\u000fJ\u001f\u0010\u0010\u001a\u00020\u00062\u0006\u0010\n\u001a\u00020\t2\u0006\u0010\u000b\u001a\u00020\u0004H\u0016\u00a2\u0006\u0004\b\u0010\u0010\u0011R\u0016\u0010\u0015\u001a\u00020\u00128&@&X\u00a6\u0004\u00a2\u0006\u0006\u001a\u0004\b\u0013\u0010\u0014\u00a8\u0006\u0018", d2 = {"Lc/z/a/j/x/g;", "", "", "snsType", "Lc/z/a/j/x/h/c;", "bean", "", "a", "(ILc/z/a/j/x/h/c;)Z", "Lc/z/a/j/x/h/a;", "shareBean", "channelBean", "", "packageName", "d", "(Lc/z/a/j/x/h/a;Lc/z/a/j/x/h/c;Ljava/lang/String;)Z", "b", "(Lc/z/a/j/x/h/a;Lc/z/a/j/x/h/c;)Z", "Landroid/content/Context;", "c", "()Landroid/content/Context;", "context", "<init>", "()V", "module-share_release"}, k = 1, mv = {1, 5, 1})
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
        f0.p(shareBean, "shareBean");
        f0.p(shareChannelBean, "channelBean");
        if (!(getContext() instanceof Activity) || (shareBean.getFilePath() == null && shareBean.getFileUri() == null)) {
            return false;
        }
        if (isAppMissing(shareChannelBean.getSnsType(), shareChannelBean)) {
            String string = getContext().getString(R.string.str_about_us_not_whatsapp);
            f0.o(string, "context.getString(R.string.str_about_us_not_whatsapp)");
            Context context = getContext();
            String str = (String) ShareConstants.getAppNameMap().get(shareChannelBean.getSnsSimpleName());
            if (str == null) {
                str = shareChannelBean.getSnsSimpleName();
            }
            f0.o(str, "appNameMap[channelBean.snsSimpleName] ?: channelBean.snsSimpleName");
            ToastUtils.showToastText(context, u.k2(string, "WhatsApp", str, false, 4, null), 0);
            return false;
        }
        String packageName = shareChannelBean.getPackageName();
        f0.o(packageName, "channelBean.packageName");
        return doShare(shareBean, shareChannelBean, packageName);
    }
}
