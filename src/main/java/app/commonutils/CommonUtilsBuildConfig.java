/*
 * Build constants for the commonutils library: a release build with debugging off.
 */
package app.commonutils;

public final class CommonUtilsBuildConfig {
  public static final boolean DEBUG = false;
  public static final String PACKAGE_NAME = "com.dordeno.dorritro.library.commonutils";
  public static final String BUILD_TYPE = "release";
}
