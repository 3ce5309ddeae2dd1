/*
 * Implements IUpdateService by handing every method except onRelease to the
 * VersionUpdateManager.INSTANCE singleton. All update state lives in that manager, and this class
 * keeps none of its own. Return values come straight back from the manager.
 */
package com.selterel.update.service;

import android.app.Activity;
import android.content.Context;

import com.lorlavia.lib.annotation.LeafType;
import com.selterel.update.VersionUpdateManager;
import com.selterel.garvotia.module.service.update.IUpdateService;
import com.selterel.garvotia.module.service.update.UpdateVersionResponse;

import appcontext.AppContextHolder;

import routing.RouterBranch;
import routing.RouteService;

/**
 * Registers this class as a service leaf on the router branch named by the fully qualified name of
 * RouterMapUpdate.
 */
@RouteService(leafType = LeafType.SERVICE, branch = @RouterBranch(name = "com.selterel.update.RouterMapUpdate"))
public class UpdateServiceImpl implements IUpdateService {
    @Override
    public void onRelease() {

    }

    @Override
    public void showPopWindowIfNeed(Activity activity, UpdateVersionResponse checkVersionRsp, String url) {
        VersionUpdateManager.INSTANCE.showPopWindowIfNeed(activity, checkVersionRsp, url);
    }

    @Override
    public boolean needShowUpdateDialog(Activity activity, UpdateVersionResponse checkVersionRsp, String url) {
        return VersionUpdateManager.INSTANCE.needShowUpdateDialog(activity, checkVersionRsp, url);
    }

    @Override
    public boolean ifStopHomeBackPressed() {
        return VersionUpdateManager.INSTANCE.ifStopHomeBackPressed();
    }

    @Override
    public void checkUpdate(Context context) {
        VersionUpdateManager.INSTANCE.checkUpdate(context);
    }

    @Override
    public void reset() {
        VersionUpdateManager.INSTANCE.reset();
    }

    @Override
    public boolean hasShowThisTime() {
        return VersionUpdateManager.INSTANCE.hasShowThisTime();
    }

    @Override
    public void saveIgnoreVersion(String version) {
        // The interface passes no Context here, so the application context from AppContextHolder
        // is supplied to the manager.
        VersionUpdateManager.INSTANCE.saveIgnoreVersion(AppContextHolder.getContext(), version);
    }
}
