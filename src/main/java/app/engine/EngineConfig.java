package app.engine;

public final class EngineConfig {

    // Build type: release
    public static final String packageName = "com.dordeno.engine.component.enginebasic";
    /**
     * Deprecated alias that holds the same value as packageName.
     */
    @Deprecated()
    public static final String legacyPackageName = "com.dordeno.engine.component.enginebasic";
    public static final String buildType = "release";
    public static final boolean debugEnabled = false;

    /**
     * An empty string or -1 is the unset value for key, id and path.
     */
    public static final String defaultKey = "";
    public static final int invalidId = -1;
    public static final String defaultPath = "";
}
