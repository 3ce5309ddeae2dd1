package com.selterel.mobile.engineapi.api.subtitle.object;

/**
 * An object laid over the video preview (a subtitle or a sticker): its size, centre and rotation
 * in preview pixels and degrees.
 */
public class FakeObject {

    public float width;
    public float height;
    public float centerX;
    public float centerY;
    public float rotation;

    public float getWidth() {
        return width;
    }

    public float getHeight() {
        return height;
    }

    public float getCenterX() {
        return centerX;
    }

    public float getCenterY() {
        return centerY;
    }

    public float getRotation() {
        return rotation;
    }
}
