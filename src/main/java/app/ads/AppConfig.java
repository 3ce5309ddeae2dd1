package app.ads;

/**
 * This class is application configuration
 */
public final class AppConfig {

    /* Application id */
    public static final String APPLICATION_ID = "com.garvotia.mast.studio";
    /* Build type */
    public static final String BUILD_TYPE = "release";
    /**
     * This is false here, in step with the "release" build type above.
     */
    public static final boolean DEBUG = false;


}
