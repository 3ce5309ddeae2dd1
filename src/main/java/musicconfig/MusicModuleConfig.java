/*
 * Compile-time constants for the music module: debug off, its package name and a release build
 * type.
 */
package musicconfig;

public final class MusicModuleConfig {

    public static final boolean DEBUG_MODE = false;
    public static final String PACKAGE_NAME = "com.selterel.garvotia.module.music";
    public static final String BUILD_TYPE = "release";
}
