/*
 * Build constants for the algo bridge module: schema version, version name, package name, release
 * build type and debugging off.
 */
package app.algo.bridge;

public final class AlgoBridgeConfig {

    // Build type: release
    public static final int schemaVersion = 1;
    public static final String versionName = "1.0";
    public static final String packageName = "com.dordeno.algo.base.bridge";
    public static final String buildType = "release";
    public static final boolean debugEnabled = false;
}
