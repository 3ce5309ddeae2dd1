/*
 * Build constants for this module: a release build with debug off.
 */
package com.dordeno.dorritro.setting;

public final class AppConfig {

    public static final boolean DEBUG = false;
    public static final String PACKAGE_NAME = "com.dordeno.dorritro.setting";
    public static final String BUILD_TYPE = "release";

}
