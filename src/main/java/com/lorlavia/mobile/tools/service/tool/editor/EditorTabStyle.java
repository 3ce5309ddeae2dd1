package com.lorlavia.mobile.tools.service.tool.editor;

/**
 * How the editor's tab bar looks. Its callers name no style yet.
 */
public enum EditorTabStyle {
}
