package com.lorlavia.mobile.tools.service.tool.editor;

/**
 * The tabs of the normal editor.
 */
public interface EditorNormalTabControl extends EditorBaseTabControl<EditorNormalTabControl.TabType> {

    enum TabType {
        Theme,
        Sticker
    }
}
