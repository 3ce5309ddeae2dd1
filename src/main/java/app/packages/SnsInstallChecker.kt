package app.packages

import android.content.Context
import android.content.pm.PackageInfo
import android.text.TextUtils

/**
 * Utility class to check whether a specific SNS app is installed.
 */
object SnsInstallChecker {

    /**
     * Returns the index of the first installed package in the list, or -1 if none is installed.
     */
    fun findFirstInstalledIndex(context: Context, packageNameList: List<String>): Int {
        // List order sets priority: the first installed package wins, and an empty list returns
        // -1.
        packageNameList.forEachIndexed { index, packageName ->
            if (isInstalled(context, packageName)) {
                return index
            }
        }
        return -1
    }


    /**
     * Checks if the SNS app is installed.
     *
     * @param context     The context to check, such as Application
     * @param packageName such as `com.facebook.orca`
     * @return true if installed, false if not installed
     */
    fun isInstalled(context: Context, packageName: String?): Boolean {
        // Null or empty names return false here, so the `!!` below cannot throw.
        if (TextUtils.isEmpty(packageName)) {
            return false
        }
        var packageInfo: PackageInfo? = null
        try {
            val packageManager = context.packageManager
            // A package that is not installed makes this throw; the catch leaves packageInfo null,
            // so the result is false.
            packageInfo = packageManager.getPackageInfo(packageName!!, 0)
        } catch (e: Exception) {
            e.printStackTrace()
        }
        return packageInfo != null
    }
}
