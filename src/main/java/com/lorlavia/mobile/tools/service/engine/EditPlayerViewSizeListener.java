package com.lorlavia.mobile.tools.service.engine;

/**
 * Sizes of the editor's player view as it is set up.
 */
public interface EditPlayerViewSizeListener {

    void onFirstInitSuccess();

    void onStreamSizeInit(int width, int height);

    void onFrameSizeGet(int width, int height);
}
