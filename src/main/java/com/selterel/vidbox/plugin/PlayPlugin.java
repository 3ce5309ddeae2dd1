/*
 * Developer tool entry that flips the static VidBoxService.isNewPlay flag on each start and toasts
 * the new value. For example, the first start from the initial true shows "play is newfalse".
 */
package com.selterel.vidbox.plugin;

import android.widget.Toast;

import com.selterel.vidbox.VidBoxService;

import app.plugin.PluginModule;

public class PlayPlugin extends PluginModule {
    @Override
    public String getKey() {
        return PlayPlugin.class.getSimpleName();
    }

    @Override
    public String getTitle() {
        return "PlayAB";
    }

    @Override
    public void onInit() {

    }

    @Override
    public void onStart() {
        VidBoxService.isNewPlay = !VidBoxService.isNewPlay;
        Toast.makeText(getContext(), "play is new" + VidBoxService.isNewPlay, Toast.LENGTH_SHORT).show();
    }

    @Override
    public void onStop() {

    }
}
