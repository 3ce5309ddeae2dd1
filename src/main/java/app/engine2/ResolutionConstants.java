/*
 * Width and height pairs for 640x480 and 1280x720 output; the SD pair holds the same values as
 * VGA.
 */
package app.engine2;

public class ResolutionConstants {
    /**
     * 480P
     */
    public static final int WIDTH_VGA = 640;
    public static final int HEIGHT_VGA = 480;

    /**
     * 720P
     */
    public static final int WIDTH_HD = 1280;
    public static final int HEIGHT_HD = 720;

    public static final int WIDTH_SD = 640;
    public static final int HEIGHT_SD = 480;

}
