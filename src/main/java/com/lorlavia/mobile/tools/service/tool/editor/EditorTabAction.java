package com.lorlavia.mobile.tools.service.tool.editor;

/**
 * Why the editor switches to a tab.
 */
public enum EditorTabAction {
    Activities
}
