package app.perf.inspector;

public final class InspectorConfig {
    // Start - Build info
    public static final String PACKAGE_NAME = "com.example.mobile.component.perf.inspector";
    public static final String BUILD_TYPE = "release";
    // End - Build info

    public static final boolean IS_DEBUG = false;
}
