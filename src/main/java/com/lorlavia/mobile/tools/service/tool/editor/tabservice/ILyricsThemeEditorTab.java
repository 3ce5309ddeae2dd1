/*
 * Declares the lyric theme tab. createView builds its view over an engine of type E, and user
 * picks are reported through the given ILyricThemeListener. The other methods pass the editor's
 * pause, resume, animation-end and teardown events into the tab.
 */
package com.lorlavia.mobile.tools.service.tool.editor.tabservice;

import android.content.Context;
import android.view.View;

import com.lorlavia.mobile.tools.service.theme.listener.ILyricThemeListener;
import com.lorlavia.mobile.tools.service.tool.editor.EditorTabAction;

/**
 * The lyric theme tab of the editor, over the engine type E.
 */
public interface ILyricsThemeEditorTab<E> {

    View createView(Context context, E enginePro, long activityTheme, ILyricThemeListener lyricThemeListener);

    void animSelectTheme(long animTheme);

    void onPause();

    void onResume(EditorTabAction action);

    void onPauseAnimEnd();

    void onResumeAnimEnd();

    void onGoingToDestroy();

    void onRelease();

    boolean onInterceptPlayButtonClick();
}
