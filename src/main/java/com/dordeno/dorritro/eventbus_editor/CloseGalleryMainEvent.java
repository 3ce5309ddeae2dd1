package com.dordeno.dorritro.eventbus_editor;

/**
 * Posted to close the gallery page.
 */
public class CloseGalleryMainEvent {

    public static CloseGalleryMainEvent newInstance() {
        return new CloseGalleryMainEvent();
    }
}
