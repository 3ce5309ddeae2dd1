package com.selterel.garvotia.module.tool.music.ui.impl;

import android.app.Activity;
import android.app.Dialog;

import com.selterel.garvotia.module.tool.music.module.MusicIgnoreSkipPrefs;

import app.music.view.timeline.TimelineView;

/**
 * Holds the "go on without music" dialog of the music screen; the dialog is made when first
 * shown.
 */
public class SkipDialogHolder implements TimelineView {

    private final Activity activity;
    private Dialog dialog;
    private Factory listener;

    public SkipDialogHolder(Activity activity) {
        this.activity = activity;
    }

    /**
     * True until the user has asked not to be shown the hint again.
     */
    @Override
    public boolean isFirstTime() {
        return !MusicIgnoreSkipPrefs.isIgnoreSkip(activity);
    }

    @Override
    public void dismiss() {
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }
    }

    @Override
    public void setListener(Factory listener) {
        this.listener = listener;
    }

    @Override
    public void destroy() {
        dismiss();
        dialog = null;
        listener = null;
    }
}
