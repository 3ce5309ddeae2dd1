/*
 * Fixed build constants for the ad library: a release build with debug output turned off.
 */
package adclient;

public final class AdBuildConfig {

    public static final boolean DEBUG = false;

    public static final String LIBRARY_PACKAGE = "com.dordeno.dorritro.lib.ad";
    public static final String BUILD_TYPE = "release";

}
