/*
 * Mutable settings for one image load, which GlideUtils.buildOptions turns into Glide
 * RequestOptions. Integer fields use UNSET (-1) for "not set", and buildOptions skips them, just
 * as it skips a null transformation or disk cache strategy. Setters return this, so calls chain
 * from create().
 */
package app.image;

import android.graphics.Bitmap;

import androidx.annotation.IdRes;

import com.bumptech.glide.load.engine.DiskCacheStrategy;

import com.bumptech.glide.load.Transformation;

public class ImageOptions {
    public static final int UNSET = -1;

    public int overrideWidth     = UNSET;
    public int overrideHeight    = UNSET;

    /**
     * Each new instance copies the static defaults when it is built, so changing
     * defaultPlaceholderId affects only options created afterwards.
     */
    @IdRes
    public int placeholderId     = defaultPlaceholderId;
    @IdRes
    public int errorId           = defaultErrorId;
    public int fallbackId        = UNSET;
    public Transformation<Bitmap> transformation = null;
    public DiskCacheStrategy diskCacheStrategy = null;

    /**
     * Process-wide defaults that every later create() picks up; UNSET means no placeholder or
     * error image.
     */
    public static int defaultPlaceholderId = UNSET;
    public static int defaultErrorId       = UNSET;

    public static ImageOptions create() {
        return new ImageOptions();
    }

    public ImageOptions setPlaceholderId(int i) {
        placeholderId = i;
        return this;
    }

    public ImageOptions setErrorId(int i) {
        errorId = i;
        return this;
    }

    public ImageOptions setFallbackId(int i) {
        fallbackId = i;
        return this;
    }

    public ImageOptions setDiskCacheStrategy(DiskCacheStrategy strategy) {
        diskCacheStrategy = strategy;
        return this;
    }

    /**
     * buildOptions applies the override only when both width and height are set.
     */
    public ImageOptions setOverrideSize(int width, int height) {
        overrideWidth = width;
        overrideHeight = height;
        return this;
    }

    public ImageOptions setTransformation(Transformation<Bitmap> transform) {
        transformation = transform;
        return this;
    }

    public int getPlaceholderId() {
        return placeholderId;
    }

    public int getErrorId() {
        return errorId;
    }

    public int getFallbackId() {
        return fallbackId;
    }

    public DiskCacheStrategy getDiskCacheStrategy() {
        return diskCacheStrategy;
    }

    public Transformation<Bitmap> getTransformation() {
        return transformation;
    }

    public int getOverrideHeight() {
        return overrideHeight;
    }

    public int getOverrideWidth() {
        return overrideWidth;
    }
}
