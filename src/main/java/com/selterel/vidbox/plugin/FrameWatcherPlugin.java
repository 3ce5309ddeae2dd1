/*
 * Developer tool entry that toggles a floating frame-rate overlay each time it starts, as long as
 * PermissionHelper reports that permission is held.
 */
package com.selterel.vidbox.plugin;

import permission.PermissionHelper;

import com.selterel.vidbox.pluginimpl.framewatcher.FloatingFrame;

import appcontext.AppContextHolder;

import app.plugin.PluginModule;

public class FrameWatcherPlugin extends PluginModule {
    private FloatingFrame mFloatingFrame;

    @Override
    public String getKey() {
        return FrameWatcherPlugin.class.getSimpleName();
    }

    @Override
    public void onInit() {

    }

    @Override
    public void onStart() {
        if (PermissionHelper.INSTANCE.hasPermission(AppContextHolder.getContext())) {
            // Created on first use and then reused, so show and hide always act on the same frame.
            if (mFloatingFrame == null) {
                mFloatingFrame = new FloatingFrame(this.getContext());
            }
            // Each start flips the state: a showing frame is hidden and stopped, and a hidden one
            // is shown and started.
            if (mFloatingFrame.isShowing()) {
                mFloatingFrame.hide();
                mFloatingFrame.onStop();
            } else {
                mFloatingFrame.show();
                mFloatingFrame.onStart();
            }
        } else {
            // Without permission it only asks for it, and the entry has to be started again
            // afterwards.
            PermissionHelper.INSTANCE.requestPermission(AppContextHolder.getContext());
        }
    }

    @Override
    public void onStop() {
        mFloatingFrame.hide();
        mFloatingFrame.onStop();
    }

    @Override
    public String getTitle() {
        return "帧率监测";
    }

}
