package com.selterel.garvotia.module.tool.editor.misc.presenter.impl;

import callback.GpPayManager;
import presenter.EditPresenter;

/**
 * Hands back to the host activity, which asks whether to leave the editor.
 */
public class EditPresenterImpl implements EditPresenter {

    private GpPayManager host;

    @Override
    public void attach(GpPayManager host) {
        this.host = host;
    }

    @Override
    public void back() {
        if (host != null) {
            host.showBackDialog();
        }
    }

    @Override
    public void onDestroy() {
        host = null;
    }
}
