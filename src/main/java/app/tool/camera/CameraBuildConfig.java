/*
 * Compile-time constants for the camera module's package name, debug flag and build type.
 */
package app.tool.camera;

public final class CameraBuildConfig {
  public static final String PACKAGE_NAME = "com.selterel.garvotia.module.tool.camera2";
  public static final boolean DEBUG = false;
  public static final String BUILD_TYPE = "release";
}
