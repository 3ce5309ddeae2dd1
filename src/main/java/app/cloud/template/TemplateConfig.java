/*
 * Holds build-time constants: the package name, a debug flag that is off, and the release build
 * type.
 */
package app.cloud.template;

public final class TemplateConfig {
  public static final String PACKAGE_NAME = "com.dordeno.mobile.cloud.template";

  public static final boolean DEBUG = false;

  public static final String BUILD_TYPE = "release";
}
