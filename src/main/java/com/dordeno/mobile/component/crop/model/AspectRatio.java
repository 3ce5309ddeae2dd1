/*
 * An immutable value holding a display title and the two sides of a crop ratio. The sides are
 * floats, so ratios that are not whole numbers also fit.
 */
package com.dordeno.mobile.component.crop.model;

/**
 * A crop aspect ratio with its title, e.g. "16:9", 16, 9 (AspectRatioTextView).
 */
public class AspectRatio {

    private final String aspectRatioTitle;
    /**
     * The horizontal side; for the title "16:9" it is 16 and the vertical side is 9.
     */
    private final float aspectRatioX;
    private final float aspectRatioY;

    public AspectRatio(String aspectRatioTitle, float aspectRatioX, float aspectRatioY) {
        this.aspectRatioTitle = aspectRatioTitle;
        this.aspectRatioX = aspectRatioX;
        this.aspectRatioY = aspectRatioY;
    }

    public String getAspectRatioTitle() {
        return aspectRatioTitle;
    }

    public float getAspectRatioX() {
        return aspectRatioX;
    }

    public float getAspectRatioY() {
        return aspectRatioY;
    }
}
