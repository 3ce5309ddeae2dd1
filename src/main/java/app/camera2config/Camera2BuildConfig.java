/*
 * Fixed release build constants for the camera2 module: debugging off, its package name and build
 * type.
 */
package app.camera2config;

public final class Camera2BuildConfig {
  public static final boolean DEBUG = false;
  public static final String PACKAGE_NAME = "com.selterel.garvotia.module.tool.camera2";
  public static final String BUILD_TYPE = "release";
}
