package music.tool.config;

/**
 * Compile-time constants, so code that reads them inlines the values and must be recompiled when
 * they change.
 */
public final class MusicToolBuildConfig{

    /**
     * Whether it is a Debug version
     */
    public static final boolean DEBUG = false;

    /**
     * Application package name of the module
     */
    public static final String PACKAGE_NAME = "com.selterel.garvotia.module.tool.music";

    /**
     * Build Type
     */
    public static final String BUILD_TYPE = "release";
}
