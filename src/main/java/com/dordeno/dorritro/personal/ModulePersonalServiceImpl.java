/*
 * Router-registered personal-module service that opens PersonalActivity from the caller's
 * activity; it keeps no state, so release does nothing.
 */
package com.dordeno.dorritro.personal;

import android.app.Activity;
import android.content.Intent;

import com.lorlavia.lib.annotation.LeafType;
import com.selterel.garvotia.module.service.personal.IModulePersonalService;

import routing.RouterBranch;
import routing.RouteService;

@RouteService(branch = @RouterBranch(name = "com.dordeno.dorritro.personal.RouterMapPersonal"), leafType = LeafType.SERVICE)
public class ModulePersonalServiceImpl implements IModulePersonalService {

    @Override
    public void startPersonalActivity(Activity activity) {
        // The passed activity must be non-null; it is both the intent's context and the launcher.
        Intent intent = new Intent(activity, PersonalActivity.class);
        activity.startActivity(intent);
    }

    @Override
    public void onRelease() {
    }

}
