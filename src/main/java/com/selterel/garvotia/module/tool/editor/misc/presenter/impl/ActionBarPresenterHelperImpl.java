/*
 * Connects the editor's player to its action bar. The constructor builds an EditorActionBarControl
 * that passes progress values on and turns a bar Type into visibility settings. It then registers
 * a player listener that sends progress through that control and play state straight to the bar,
 * and sets the total progress once. getControl returns that same control, so all updates reach the
 * one action bar held by the request.
 */
package com.selterel.garvotia.module.tool.editor.misc.presenter.impl;

import android.graphics.Rect;
import android.view.View;

import com.lorlavia.mobile.tools.service.tool.editor.EditorActionBarControl;

import player.PlayerListener;
import presenterhelper.ActionBarPresenterHelper;

public class ActionBarPresenterHelperImpl implements ActionBarPresenterHelper {
    public ActionBarPresenterHelper.Request request;
    public EditorActionBarControl control;

    public ActionBarPresenterHelperImpl(ActionBarPresenterHelper.Request request) {
        this.request = request;
        // Each call looks up request.getActionBar() again instead of keeping a reference to the
        // bar.
        control = new EditorActionBarControl() {
            @Override
            public void setProgress(int progress) {
                request.getActionBar().setProgress(progress);
            }

            @Override
            public void setTotalProgress(int totalProgress) {
                request.getActionBar().setTotalProgress(totalProgress);
            }

            @Override
            public void setType(Type type) {
                // A Type that matches no case changes nothing.
                switch (type) {
                    case NoProgress:
                        request.getActionBar().setBarVisibility(View.VISIBLE);
                        request.getActionBar().setProgressVisibility(View.GONE);
                        break;
                    case HasProgress:
                        request.getActionBar().setBarVisibility(View.VISIBLE);
                        request.getActionBar().setProgressVisibility(View.VISIBLE);
                        break;
                    // Gone hides only the bar and leaves the progress visibility as it was;
                    // switching back to NoProgress or HasProgress sets both again.
                    case Gone:
                        request.getActionBar().setBarVisibility(View.GONE);
                        break;
                }
            }
        };

        // Sync player progress and play state to the action bar
        request.getEngine().getDataApi().getPlayerApi()
                .getPlayerOutput()
                .register(new PlayerListener() {
                    @Override
                    public void onProgressChanged(int progress) {
                        control.setProgress(progress);
                    }

                    @Override
                    public void onTotalProgressChanged(int totalProgress) {
                        control.setTotalProgress(totalProgress);
                    }

                    @Override
                    public void onPlayStateChanged(boolean isPlaying) {
                        request.getActionBar().setPlaying(isPlaying);
                    }

                    @Override
                    public void onVideoWindowChanged(Rect videoWindow) {

                    }

                    @Override
                    public void onCoverProgressChanged(int coverProgress) {

                    }

                    @Override
                    public void onFrameSizeChanged(int frameWidth, int frameHeight) {

                    }
                });
        // Takes the total from the player's current value at construction, so the bar has a total
        // even before the listener reports any change.
        getControl().setTotalProgress(request.getEngine()
                .getDataApi()
                .getPlayerApi()
                .getTotalProgress());
    }

    @Override
    public EditorActionBarControl getControl() {
        return control;
    }
}
