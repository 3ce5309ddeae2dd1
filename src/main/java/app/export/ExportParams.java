/*
 * Carries the settings for writing one bitmap export: pixel size, compression format and quality,
 * target path and name, and an IntTriple of extra values.
 */
package app.export;

import android.graphics.Bitmap;
import android.net.Uri;

public class ExportParams {
    public Bitmap.CompressFormat format;
    public int quality;

    public int width;
    public int height;

    public String path;
    public String name;

    public IntTriple extraInfo;

    /**
     * The constructor does not set these; both stay null until setOutputUri and setThumbnailUri
     * are called, so readers must allow for null.
     */
    public Uri outputUri;
    public Uri thumbnailUri;

    /**
     * Every argument is stored as given, with no range check on width, height or quality and no
     * null check on the rest.
     */
    public ExportParams(int width, int height, Bitmap.CompressFormat format, int quality,
                        String path, String name, IntTriple extraInfo) {
        this.width = width;
        this.height = height;
        this.format = format;
        this.quality = quality;
        this.path = path;
        this.name = name;

        this.extraInfo = extraInfo;
    }

    public Bitmap.CompressFormat getFormat() {
        return format;
    }

    public int getQuality() {
        return quality;
    }

    public Uri getOutputUri() {
        return outputUri;
    }

    public Uri getThumbnailUri() {
        return thumbnailUri;
    }

    public IntTriple getExtraInfo() {
        return extraInfo;
    }

    public String getPath() {
        return path;
    }

    public String getName() {
        return name;
    }

    public int getWidth() {
        return width;
    }

    public int getHeight() {
        return height;
    }

    public void setOutputUri(Uri outputUri) {
        this.outputUri = outputUri;
    }

    public void setThumbnailUri(Uri thumbnailUri) {
        this.thumbnailUri = thumbnailUri;
    }
}
