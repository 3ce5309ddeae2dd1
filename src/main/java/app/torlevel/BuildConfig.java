package app.torlevel;

public final class BuildConfig {
    public static final boolean DEBUG = false;
    public static final String PACKAGE_NAME = "com.lorlavia.torlevel";
    public static final String BUILD_TYPE = "release";
}
