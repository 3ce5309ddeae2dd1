package com.lorlavia.mobile.tools.service.music;

/**
 * A music selection shown as a dialog: also told when the selection is cleared and when the dialog
 * goes.
 */
public interface MusicDialogSelectionListener extends MusicSelectListener {

    void onSelectionClear();

    void onDismiss();
}
