package app.video.player;

public final class PlayerConfig {
    /** Whether it is a debug build */
    public static final boolean DEBUG = false;
    /** Package Name */
    public static final String PACKAGE_NAME = "com.dordeno.videoplayer";
    /** Build Type. */
    public static final String BUILD_TYPE = "release";
}
