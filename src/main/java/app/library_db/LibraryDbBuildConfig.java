/*
 * Build constants for the library_db module: a release build with debugging off.
 */
package app.library_db;

public final class LibraryDbBuildConfig {
  public static final boolean DEBUG = false;
  public static final String PACKAGE_NAME = "com.dordeno.dorritro.library_db";
  public static final String BUILD_TYPE = "release";
}
