package com.lorlavia.mobile.tools.service.tool.editor;

/**
 * The tabs of the lyric editor. Its callers name no tab yet.
 */
public interface EditorLyricTabControl extends EditorBaseTabControl<EditorLyricTabControl.TabType> {

    enum TabType {
    }
}
