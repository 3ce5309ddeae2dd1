/*
 * Holds compile-time build constants: a debug flag, the application id and the build type.
 */
package app.picker;

public final class PickerConfig {

    public static final boolean DEBUG = false;

    public static final String APPLICATION_ID = "droidninja.filepicker";

    public static final String BUILD_TYPE = "release";

}
