package com.lorlavia.mobile.tools.service.theme.listener;

/**
 * Told what the user does with the lyric themes of the editor, by theme ttid.
 */
public interface ILyricThemeListener {

    void onLyricThemePreview(long ttid);

    void onLyricThemeClick(long ttid);

    void onLyricThemeExposure(long ttid);

    void export();
}
