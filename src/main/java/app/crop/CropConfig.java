/*
 * Build constants: debugging disabled, a release build type, and the library's package name.
 */
package app.crop;

public final class CropConfig {
  public static final boolean DEBUG = false;
  public static final String BUILD_TYPE = "release";
  public static final String LIBRARY_PACKAGE = "com.dordeno.mobile.component.crop";
}
