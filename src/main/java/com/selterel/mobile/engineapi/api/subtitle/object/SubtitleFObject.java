package com.selterel.mobile.engineapi.api.subtitle.object;

/**
 * A subtitle over the preview and its text.
 */
public class SubtitleFObject extends FakeObject {

    public String text;

    public String getText() {
        return text;
    }
}
