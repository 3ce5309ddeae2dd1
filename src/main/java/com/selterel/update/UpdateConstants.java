/*
 * Build constants: debug switched off, release build type, and this module's package name.
 */
package com.selterel.update;

public final class UpdateConstants {
  public static final boolean DEBUG = Boolean.parseBoolean("false");
  public static final String PACKAGE_NAME = "com.selterel.update";
  public static final String BUILD_TYPE = "release";
}
