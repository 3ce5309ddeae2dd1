package com.selterel.mobile.engineapi.tool;

import com.selterel.media.engine.audio.AudioExtractHelper;

/**
 * Engine tools that work on media files outside a project.
 */
public interface IEngineUtilPro {

    AudioExtractHelper newEngineAudioExtractHelper();
}
