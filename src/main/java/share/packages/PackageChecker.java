package share.packages;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.text.TextUtils;

import kotlin.Metadata;
import kotlin.jvm.internal.Intrinsics;

import java.util.List;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

@Metadata(bv = {1, 0, 3}, d1 = "\0(\n\u0002\u0018\u0002\n\u0002\u0010\0\n\u0002\u0018\u0002\n\0\n\u0002\u0010 \n\u0002\u0010\u000e\n\0\n\u0002\u0010\b\n\u0002\b\u0003\n\u0002\u0010\u000b\n\u0002\b\u0005\b\u00c6\u0002\u0018\u00002\u00020\u0001B\t\b\u0002\u00a2\u0006\u0004\b\u000e\u0010\u000fJ#\u0010\b\u001a\u00020\u00072\u0006\u0010\u0003\u001a\u00020\u00022\f\u0010\u0006\u001a\b\u0012\u0004\u0012\u00020\u00050\u0004\u00a2\u0006\u0004\b\b\u0010\tJ\u001f\u0010\f\u001a\u00020\u000b2\u0006\u0010\u0003\u001a\u00020\u00022\b\u0010\n\u001a\u0004\u0018\u00010\u0005\u00a2\u0006\u0004\b\f\u0010\r\u00a8\u0006\u0010", d2 = {"Lc/z/a/j/x/i/a;", "", "Landroid/content/Context;", "context", "", "", "packageNameList", "", "a", "(Landroid/content/Context;Ljava/util/List;)I", "packageName", "", "b", "(Landroid/content/Context;Ljava/lang/String;)Z", "<init>", "()V", "module-share_release"}, k = 1, mv = {1, 5, 1})
public final class PackageChecker {
    @NotNull
    public static final PackageChecker INSTANCE = new PackageChecker();

    private PackageChecker() {
    }

    // Index of the first installed package in the list, or -1 if none is installed.
    public final int indexOfInstalled(@NotNull Context context, @NotNull List<String> packageNameList) {
        Intrinsics.checkNotNullParameter(context, "context");
        Intrinsics.checkNotNullParameter(packageNameList, "packageNameList");
        int size = packageNameList.size() - 1;
        if (size >= 0) {
            int index = 0;
            while (true) {
                int nextIndex = index + 1;
                if (isInstalled(context, packageNameList.get(index))) {
                    return index;
                }
                if (nextIndex > size) {
                    break;
                }
                index = nextIndex;
            }
        }
        return -1;
    }

    public final boolean isInstalled(@NotNull Context context, @Nullable String str) {
        Intrinsics.checkNotNullParameter(context, "context");
        if (TextUtils.isEmpty(str)) {
            return false;
        }
        PackageInfo packageInfo;
        try {
            PackageManager packageManager = context.getPackageManager();
            Intrinsics.checkNotNull(str);
            packageInfo = packageManager.getPackageInfo(str, 0);
        } catch (Exception e) {
            e.printStackTrace();
            packageInfo = null;
        }
        return packageInfo != null;
    }
}
