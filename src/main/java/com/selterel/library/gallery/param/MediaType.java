package com.selterel.library.gallery.param;

/**
 * What a gallery shows: images or videos.
 */
public enum MediaType {
    Image,
    Video
}
