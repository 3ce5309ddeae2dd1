/*
 * Fixed build flags for a release build with debug output turned off.
 */
package app.common;

public final class AppConfig {
    public static final boolean DEBUG = false;
    public static final String APP_PACKAGE = "com.lorlavia.mobile.project";
    public static final String BUILD_TYPE = "release";
}
