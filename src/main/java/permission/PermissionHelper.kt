package permission

import android.content.Context
import android.content.Intent
import android.net.Uri
import android.provider.Settings

/**
 * The "draw over other apps" permission that the debug toolbox's floating views need.
 */
object PermissionHelper {

    fun hasPermission(context: Context): Boolean {
        return Settings.canDrawOverlays(context)
    }

    /**
     * Opens the system page where the user grants the permission to this app.
     */
    fun requestPermission(context: Context) {
        val intent = Intent(Settings.ACTION_MANAGE_OVERLAY_PERMISSION, Uri.parse("package:" + context.packageName))
        context.startActivity(intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK))
    }
}
