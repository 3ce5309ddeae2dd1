/*
 * Starts a hybrid page for debugging: each start fetches IVidHybirdService from ModuleServiceMgr
 * and hands it a Bundle whose "u" entry is a fixed debug page URL.
 */
package com.selterel.vidbox.plugin;

import android.os.Bundle;

import com.dordeno.dorritro.router.ModuleServiceMgr;
import com.selterel.garvotia.module.service.h5.IVidHybirdService;

import app.plugin.PluginModule;

public class StartDebugHybridPlugin extends PluginModule {

    @Override
    public String getKey() {
        return StartDebugHybridPlugin.class.getSimpleName();
    }

    @Override
    public String getTitle() {
        return "JSBridge 调试";
    }

    @Override
    public void onInit() {

    }

    @Override
    public void onStart() {
        IVidHybirdService hybirdService = ModuleServiceMgr.getService(IVidHybirdService.class);
        Bundle bundle = new Bundle();
        // Appending the current time in milliseconds as the query string makes each launch request
        // a different URL, such as index.html?<millis>.
        bundle.putString("u", "https://static.resources.example/web/hybrid-debug/index.html?" + System.currentTimeMillis());
        hybirdService.startPage(getContext(), bundle);
    }

    @Override
    public void onStop() {

    }
}
