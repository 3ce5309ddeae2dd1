/*
 * Pairs an editor tool bar with its root view in two public fields.
 */
package com.selterel.garvotia.module.tool.editor.misc.presenter.impl.tab;

import android.view.View;

import com.lorlavia.mobile.tools.service.tool.editor.EditorBaseToolBar;

public class EditorToolBarHolder {
    public EditorBaseToolBar toolBar;
    public View rootView;
}
