/*
 * Reads the app's version name from the package manager and keeps it in a static cache for later
 * calls.
 */
package app.common;

import android.content.Context;
import android.content.pm.PackageInfo;

import logging.Logger;

public class VersionUtil {
    private static String cachedVersionName = null;
    private static final String LOG_TAG = "ToolBaseUtil";

    /**
     * Obtain application version name.
     */

    public static String getAppVersionName(Context context) {
        if (null != cachedVersionName) {
            return cachedVersionName;
        }

        try {
            PackageInfo pi = context.getPackageManager().getPackageInfo(
                    context.getPackageName(), 0);
            cachedVersionName = pi.versionName;
            // A null name is not cached, so the next call asks again. An empty name is cached, so
            // "" is returned from then on. If the lookup throws, the exception is logged and null
            // is returned.
            if (null == cachedVersionName || cachedVersionName.length() <= 0) {
                return "";
            }
        } catch (Exception e) {
            Logger.info(LOG_TAG, "Exception:" + e.getMessage());
        }
        return cachedVersionName;
    }
}
