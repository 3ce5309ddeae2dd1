/*
 * Fixed build constants for the ad library: release build type with debug off.
 */
package com.dordeno.dorritro.lib.ad;

public final class AdBuildConfig {
  public static final boolean DEBUG = false;
  public static final String LIBRARY_PACKAGE_NAME = "com.dordeno.dorritro.lib.ad";
  public static final String BUILD_TYPE = "release";
}
