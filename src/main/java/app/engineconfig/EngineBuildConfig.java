/*
 * Fixed release build constants for the engine module: debugging off, package name, build type.
 */
package app.engineconfig;

public final class EngineBuildConfig {
  public static final boolean DEBUG = false;
  public static final String PACKAGE_NAME = "com.selterel.mobile.engine";
  public static final String BUILD_TYPE = "release";
}
