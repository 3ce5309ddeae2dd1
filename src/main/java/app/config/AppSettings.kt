/*
 * Holds the app's preferences as properties that read and write through PreferenceStore.
 */
package app.config

/**
 * 应用所有的偏好设置
 */
object AppSettings {

    @JvmStatic
    var facePermission by PreferenceStore.PrefProperty("facePermission", false)

    @JvmStatic
    var homeFloaterCloseTime by PreferenceStore.PrefProperty("home_floater_close_time", 0L)

}
