/*
 * Holds two watermark asset paths under an assets_android scheme that differ only in file name,
 * plus two empty strings.
 */
package app.analytics;

public class WatermarkAssets {
    public static final String watermarkPrimary = "assets_android://xiaoying/watermark/0x4C80000000080F81.xyt";
    public static final String watermarkSecondary = "assets_android://xiaoying/watermark/0x0100000000080F81.xyt";
    public static final String emptyPlaceholder1 = "";
    public static final String emptyPlaceholder2 = "";
}
