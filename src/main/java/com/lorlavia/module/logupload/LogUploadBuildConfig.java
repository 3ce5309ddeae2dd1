/*
 * Compile-time constants for the log upload library: release build type, debug off, and its
 * package name.
 */
package com.lorlavia.module.logupload;

public final class LogUploadBuildConfig {
  public static final String BUILD_TYPE = "release";
  public static final boolean DEBUG = false;
  public static final String LIBRARY_PACKAGE_NAME = "com.lorlavia.module.logupload";
}
