/*
 * Constant build settings: package name, a release build type, debugging off.
 */
package app.config4;

public final class AppBuildConfig {
  public static final String packageName = "com.garvotia.mast";

  public static final String buildType = "release";

  public static final boolean debug = false;
}
