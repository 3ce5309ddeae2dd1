/*
 * Holds two preferences persisted through PrefsStore.PrefDelegate, each under its own key and
 * default.
 */
package app.analytics

object FloaterPrefs {
    @JvmStatic
    var facePermission: Boolean by PrefsStore.PrefDelegate("facePermission", false)

    @JvmStatic
    var homeFloaterCloseTime: Long by PrefsStore.PrefDelegate("home_floater_close_time", 0L)
}
