/*
 * Reads package info with flags 0 for any package name. Each public method turns a package that is
 * not installed into 0 or "" rather than throwing.
 */
package commonutils.file;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;

/**
 * Install time and version of an installed package, from the package manager.
 */
public class PackageInfoUtils {

    private static PackageInfo getPackageInfo(Context context, String packageName) {
        try {
            return context.getPackageManager().getPackageInfo(packageName, 0);
        } catch (PackageManager.NameNotFoundException e) {
            // A missing package becomes null here, and each caller maps that to its default.
            return null;
        }
    }

    /**
     * When the package was first installed, in milliseconds; 0 when it is not installed.
     */
    public static long getFirstInstallTime(Context context, String packageName) {
        PackageInfo info = getPackageInfo(context, packageName);
        return info == null ? 0 : info.firstInstallTime;
    }

    public static long getInstallTime(Context context, String packageName) {
        // Returns the same value as getFirstInstallTime.
        return getFirstInstallTime(context, packageName);
    }

    public static long getVersionCode(Context context) {
        PackageInfo info = getPackageInfo(context, context.getPackageName());
        // Returns the full long version code, or 0 if this app's own package info cannot be found.
        return info == null ? 0 : info.getLongVersionCode();
    }

    public static String getVersionName(Context context) {
        PackageInfo info = getPackageInfo(context, context.getPackageName());
        // When this is "", VersionUpdateManager's comparison reads the installed version as 0.
        return info == null ? "" : info.versionName;
    }
}
