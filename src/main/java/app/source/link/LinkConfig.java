/*
 * Holds build-time constants for the link module: package name, debug flag, build type, version
 * code and version name.
 */
package app.source.link;

public final class LinkConfig {
  public static final String PACKAGE_NAME = "com.dordeno.mediasource.link";

  public static final boolean DEBUG = false;

  public static final String BUILD_TYPE = "release";

  public static final int VERSION_CODE = 1;

  public static final String VERSION_NAME = "1.0";
}
