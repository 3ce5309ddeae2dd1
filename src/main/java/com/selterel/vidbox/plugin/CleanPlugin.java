/*
 * Developer tool entry with a clean icon and title, whose isSupported returns false. Its key is
 * the class's simple name, and its init, start and stop hooks do nothing.
 */
package com.selterel.vidbox.plugin;

import com.selterel.vidbox.R;

import app.plugin.PluginModule;

public class CleanPlugin extends PluginModule {
    @Override
    public int getIcon() {
        return R.drawable.lorlavia_vidbox_clean;
    }

    @Override
    public String getKey() {
        return CleanPlugin.class.getSimpleName();
    }

    @Override
    public boolean isSupported() {
        return false;
    }

    @Override
    public String getTitle() {
        return "Clean";
    }

    @Override
    public void onInit() {

    }

    @Override
    public void onStart() {

    }

    @Override
    public void onStop() {

    }
}
