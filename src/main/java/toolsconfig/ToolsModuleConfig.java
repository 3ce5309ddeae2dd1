/*
 * Compile-time constants for the tools module: debug off, package name and release build type.
 */
package toolsconfig;

public final class ToolsModuleConfig {

    public static final boolean DEBUG_MODE = false;
    public static final String PACKAGE_NAME = "com.selterel.module_tools";
    public static final String BUILD_TYPE = "release";
}
