package com.selterel.mobile.engineapi.tool;

import com.selterel.media.engine.audio.AudioExtractHelper;

/**
 * The engine tools service: each caller gets its own extractor.
 */
public class EngineUtilProImpl implements IEngineUtilPro {

    @Override
    public AudioExtractHelper newEngineAudioExtractHelper() {
        return new AudioExtractHelper();
    }
}
