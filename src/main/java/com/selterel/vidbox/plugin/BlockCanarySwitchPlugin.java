/*
 * Developer tool entry, keyed by its class's simple name. Its onStart stops BlockCanary and shows
 * a short toast. Nothing here starts BlockCanary again, and the other hooks are empty.
 */
package com.selterel.vidbox.plugin;

import android.widget.Toast;

import blockcanary.BlockCanaryHelper;

import app.plugin.PluginModule;

public class BlockCanarySwitchPlugin extends PluginModule {
    @Override
    public String getKey() {
        return BlockCanarySwitchPlugin.class.getSimpleName();
    }

    @Override
    public String getTitle() {
        return "BlockCanary";
    }

    @Override
    public void onInit() {

    }

    @Override
    public void onStart() {
        BlockCanaryHelper.stop();
        Toast.makeText(getContext(), "BlockCanary Stop", Toast.LENGTH_SHORT).show();
    }

    @Override
    public void onStop() {

    }
}
