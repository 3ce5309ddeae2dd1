package com.lorlavia.mobile.tools.service.music;

import com.lorlavia.mobile.tools.service.editor.MediaItem;

/**
 * Told of the music the user picked, whole or as a range with its lyric file.
 */
public interface MusicSelectListener {

    void onSelectMusic(MediaItem mediaItem);

    void onSelectMusic(MediaItem mediaItem, int startPos, int endPos, String lrcPath);
}
