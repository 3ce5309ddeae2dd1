/*
 * Plain holder pairing an editor toolbar with its view; both fields are public and start unset.
 */
package app.editor.sticker.toolbar;

import android.view.View;

import com.lorlavia.mobile.tools.service.tool.editor.EditorBaseToolBar;

public class EditorToolBarHolder {
    public EditorBaseToolBar toolBar;
    public View view;
}
