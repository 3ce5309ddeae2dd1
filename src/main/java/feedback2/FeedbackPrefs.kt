/*
 * Keeps two one-way flags in the private preferences file PREF_NAME: whether notification
 * permission was requested, and whether the upload hint was shown.
 */
package feedback2

import android.content.Context

object FeedbackPrefs {

    const val PREF_NAME = "sp_feedback"

    /**
     * 上传操作引导的弹窗控制
     */
    private const val KEY_SHOW_UPLOAD_HINT = "show_upload_hint"

    private const val KEY_SHOW_NOTI_PERM = "SP_KEY_SHOW_NOTI_PERM"


    /**
     * 是否请求过通知权限
     */
    fun isNotiPermRequested(ctx: Context): Boolean {
        // Returns false until the matching setter has run; nothing here clears a flag.
        return ctx.getSharedPreferences(PREF_NAME, Context.MODE_PRIVATE)
            .getBoolean(KEY_SHOW_NOTI_PERM, false)
    }

    fun isUploadHintShown(ctx: Context): Boolean {
        return ctx.getSharedPreferences(PREF_NAME, Context.MODE_PRIVATE)
            .getBoolean(KEY_SHOW_UPLOAD_HINT, false)
    }


    fun setNotiPermRequested(ctx: Context) {
        // apply() updates the in-memory values at once, so an immediate read already sees true.
        ctx.getSharedPreferences(PREF_NAME, Context.MODE_PRIVATE).edit()
            .putBoolean(KEY_SHOW_NOTI_PERM, true).apply()
    }

    fun setUploadHintShown(ctx: Context) {
        ctx.getSharedPreferences(PREF_NAME, Context.MODE_PRIVATE).edit()
            .putBoolean(KEY_SHOW_UPLOAD_HINT, true).apply()
    }

}
