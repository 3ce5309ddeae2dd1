/*
 * Build constants for the gallery library: debug off, release build type, and its package name.
 */
package app.gallery.config;

public final class GalleryConfig {
    public static final boolean DEBUG = false;
    public static final String BUILD_TYPE = "release";
    public static final String PACKAGE_NAME = "com.selterel.library.gallery";
}
