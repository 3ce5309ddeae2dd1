/*
 * Developer tool entry that, when started, looks up the hybrid web service through
 * ModuleServiceMgr and opens the gateway request log page in it.
 */
package com.selterel.vidbox.plugin;

import android.os.Bundle;

import com.dordeno.dorritro.router.ModuleServiceMgr;
import com.selterel.garvotia.module.service.h5.IVidHybirdService;

import app.plugin.PluginModule;

public class GatewayLogPlugin extends PluginModule {
    @Override
    public String getKey() {
        return GatewayLogPlugin.class.getSimpleName();
    }

    @Override
    public String getTitle() {
        return "查看 API 请求日志";
    }

    @Override
    public void onInit() {

    }

    @Override
    public void onStart() {
        IVidHybirdService service = ModuleServiceMgr.getService(IVidHybirdService.class);
        Bundle bundle = new Bundle();
        // startPage receives the page address under the bundle key "u".
        bundle.putString("u", "https://hybrid.example/web/HybridDebug/gateway.html");
        service.startPage(getContext(), bundle);
    }

    @Override
    public void onStop() {

    }
}
