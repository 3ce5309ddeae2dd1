/*
 * A mutable width and height pair in pixels with value equality: two instances with the same
 * dimensions are equal and have the same hash.
 */
package com.privatra.xiaoying.common;

/**
 * A width and a height in pixels.
 */
public class MSize {

    /**
     * The fields are public and mutable, so changing one after the object is used as a hash key
     * makes lookups miss it.
     */
    public int width;
    public int height;

    public MSize() {
    }

    public MSize(int width, int height) {
        this.width = width;
        this.height = height;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (!(o instanceof MSize)) {
            return false;
        }
        MSize other = (MSize) o;
        return width == other.width && height == other.height;
    }

    @Override
    public int hashCode() {
        // For example, 1080×1920 hashes to 31*1080+1920 = 35400, while the swapped 1920×1080 gives
        // 60600, so orientation affects the hash.
        return 31 * width + height;
    }

    @Override
    public String toString() {
        return "MSize{width=" + width + ", height=" + height + "}";
    }
}
