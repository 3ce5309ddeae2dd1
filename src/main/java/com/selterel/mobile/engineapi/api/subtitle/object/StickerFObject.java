package com.selterel.mobile.engineapi.api.subtitle.object;

/**
 * A sticker over the preview: its template id and whether it was placed automatically rather than
 * picked by the user.
 */
public class StickerFObject extends FakeObject {

    public long id;
    public boolean automatic;

    public long getId() {
        return id;
    }

    public boolean isAutomatic() {
        return automatic;
    }
}
