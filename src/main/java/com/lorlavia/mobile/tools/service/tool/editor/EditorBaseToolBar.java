package com.lorlavia.mobile.tools.service.tool.editor;

/**
 * A tab's tool bar, held by EditorToolBarHolder. Its callers call no method on it yet.
 */
public interface EditorBaseToolBar {
}
