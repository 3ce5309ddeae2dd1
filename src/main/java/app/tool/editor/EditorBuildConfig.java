/*
 * Compile-time constants for the editor module's package name, debug flag and build type.
 */
package app.tool.editor;

public final class EditorBuildConfig {
  public static final String PACKAGE_NAME = "com.selterel.garvotia.module.tool.editor";
  public static final boolean DEBUG = false;
  public static final String BUILD_TYPE = "release";
}
