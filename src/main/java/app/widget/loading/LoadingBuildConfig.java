/*
 * Constant build settings for the loading-view library: package name, release build type, an empty
 * suffix, version values, and debugging off.
 */
package app.widget.loading;

public final class LoadingBuildConfig {
  public static final String packageName = "com.selterel.widget.loadingview";

  public static final String buildType = "release";

  public static final String suffix = "";

  public static final int versionCode = 2;

  public static final String versionName = "0.8.0";

  public static final boolean debug = false;
}
