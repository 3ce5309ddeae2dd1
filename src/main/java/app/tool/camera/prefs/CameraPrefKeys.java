/*
 * Shared preference key strings for the camera module; BeautyParams reads and writes the four
 * beauty keys through them.
 */
package app.tool.camera.prefs;

public interface CameraPrefKeys {
    String KEY_NEW_USER_FLAG = "KEY_NEW_USER";
    String KEY_COMPOSITE_CONFIG_NAME = "KEY_COMPOSITE_CONFIG";

    String KEY_BEAUTY_LEVEL = "sp_camera_beauty_custom_level";
    String KEY_BEAUTY_WHITE = "sp_camera_beauty_custom_white";
    String KEY_BEAUTY_SMOOTH = "sp_camera_beauty_custom_smooth";
    String KEY_BEAUTY_SLIM = "sp_camera_beauty_custom_slim";
}
