/*
 * Lists the calls a presenter makes on the editor screen: translations and margins for the panel,
 * player and title, progress and total progress, play state, full screen and visibilities.
 * getTopMargin and getPanelHeight hand sizes back to the presenter.
 */
package com.selterel.garvotia.module.tool.editor.misc.ui;

import android.view.View;

/**
 * What an editor presenter asks of the editor's views.
 */
public interface EditView {
    void setPanelTranslation(int translation);

    void onShow();

    void setTotalProgress(int totalProgress);

    void onHide();

    void setProgress(int progress);

    void dismissYesNo();

    void setFullScreen(boolean isFull);

    void setPlayVisibility(int visibility);

    int getTopMargin();

    int getPanelHeight();

    void setPlaying(boolean isPlaying);

    void setPlayerTranslation(int translation);

    void setControlVisibility(int visibility);

    void setTitleTopMargin(int topMargin);

    void addContentView(View view);

    void setTopMargin(int topMargin);
}
