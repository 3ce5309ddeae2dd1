/*
 * Generic contract for moving an editor to a TabType tab with an EditorTabAction and an optional
 * completion Runnable, setting its tab style, and showing a yes/no prompt.
 */
package com.lorlavia.mobile.tools.service.tool.editor;

public interface EditorBaseTabControl<TabType> {
    void toTab(final TabType tab, final EditorTabAction type);

    void toTab(final TabType tab, final EditorTabAction type, Runnable finishCallable);

    void setTabStyle(EditorTabStyle style);

    void setTabStyle(final EditorTabStyle style, final boolean animated);

    interface YesNoListener {
        void onClickYes();

        void onClickNo();
    }

    void showYesNo(final YesNoListener yesNoListener);

    void dismissYesNo();
}
