/*
 * Router-registered service that opens TemplateVideoActivity. It points the caller's Intent at
 * that class and starts it from the given activity, so extras and flags the caller set are kept.
 * onRelease does nothing.
 */
package com.dordeno.dorritro.video;

import android.app.Activity;
import android.content.Intent;

import routing.RouterBranch;
import routing.RouteService;

import com.dordeno.dorritro.video.ui.TemplateVideoActivity;
import com.lorlavia.lib.annotation.LeafType;
import com.selterel.garvotia.module.service.video.IModuleVideoService;

@RouteService(branch = @RouterBranch(name = "com.dordeno.dorritro.video.RouterMapVideo"),
        leafType = LeafType.SERVICE)
public class ModuleVideoServiceImpl implements IModuleVideoService {
    @Override
    public void startTemplateVideo(Activity context, Intent intent) {
        // A null activity makes the call a no-op.
        if (context != null) {
            // setClass replaces any component already on the intent.
            intent.setClass(context, TemplateVideoActivity.class);
            context.startActivity(intent);
        }
    }

    @Override
    public void onRelease() {

    }
}
