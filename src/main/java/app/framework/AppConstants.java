/*
 * Holds fixed build settings: package name, debug flag off, release build type.
 */
package app.framework;

public final class AppConstants {
    public static final String PACKAGE_NAME = "com.selterel.tool.framework";

    //debug
    public static final boolean DEBUG = false;

    public static final String BUILD_TYPE = "release";
}
