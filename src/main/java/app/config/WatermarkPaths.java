package app.config;

/**
 * Contains paths to watermark resources and related.
 */
public class WatermarkPaths {

    /*
        Watermark related configuration
     */
    public static final String watermarkPathMain = "assets_android://xiaoying/watermark/0x4C80000000080F81.xyt";

    public static final String watermarkPathAlt = "assets_android://xiaoying/watermark/0x0100000000080F81.xyt";

    /**
     * Both empty paths hold the same value, so they can't be told apart by content.
     */
    public static final String emptyPathFirst = "";

    public static final String emptyPathSecond = "";
}
