package app.analytics

object FloaterPrefs {
    @JvmStatic
    var facePermission: Boolean by PrefsStore.Preference("facePermission", false)

    @JvmStatic
    var homeFloaterCloseTime: Long by PrefsStore.Preference("home_floater_close_time", 0L)
}
