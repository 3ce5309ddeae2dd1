/*
 * Singleton helper that asks the PackageManager whether apps are installed. isInstalled checks one
 * name, and indexOfInstalled walks a list in order, calling isInstalled until the first hit.
 */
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

public final class PackageChecker {
    @NotNull
    public static final PackageChecker INSTANCE = new PackageChecker();

    private PackageChecker() {
    }

    // Index of the first installed package in the list, or -1 if none is installed.
    public final int indexOfInstalled(@NotNull Context context, @NotNull List<String> packageNameList) {
        Intrinsics.checkNotNullParameter(context, "context");
        Intrinsics.checkNotNullParameter(packageNameList, "packageNameList");
        // size holds the last valid index, so an empty list gives -1, skips the loop and returns
        // -1; for three names where only the third is installed, indexes 0 and 1 fail and 2 is
        // returned.
        int size = packageNameList.size() - 1;
        if (size >= 0) {
            int index = 0;
            while (true) {
                int nextIndex = index + 1;
                if (isInstalled(context, packageNameList.get(index))) {
                    return index;
                }
                // Stops once the index just tested was the last one.
                if (nextIndex > size) {
                    break;
                }
                index = nextIndex;
            }
        }
        return -1;
    }

    public final boolean isInstalled(@NotNull Context context, @Nullable String packageName) {
        Intrinsics.checkNotNullParameter(context, "context");
        // Null or empty names count as not installed without asking the PackageManager.
        if (TextUtils.isEmpty(packageName)) {
            return false;
        }
        PackageInfo packageInfo;
        try {
            PackageManager packageManager = context.getPackageManager();
            // Cannot fail here, since the isEmpty check above already rejected null.
            Intrinsics.checkNotNull(packageName);
            packageInfo = packageManager.getPackageInfo(packageName, 0);
        } catch (Exception e) {
            e.printStackTrace();
            packageInfo = null;
        }
        return packageInfo != null;
    }
}
