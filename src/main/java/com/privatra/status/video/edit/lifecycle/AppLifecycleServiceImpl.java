/*
 * Answers activity queries for the IAppLifeCycleService interface by forwarding each call to the
 * AppActivityLifecycleManager singleton. It is registered as a service leaf on the named router
 * branch so that router can supply it.
 */
package com.privatra.status.video.edit.lifecycle;

import android.app.Activity;

import app.lifecycle.AppActivityLifecycleManager;
import routing.RouterBranch;
import routing.RouteService;

import com.lorlavia.lib.annotation.LeafType;
import com.selterel.garvotia.module.service.app.IAppLifeCycleService;

import java.lang.ref.WeakReference;
import java.util.List;

@RouteService(
        branch = @RouterBranch(name = "com.privatra.status.video.edit.RouterMapApp"),
        leafType = LeafType.SERVICE
)
public class AppLifecycleServiceImpl implements IAppLifeCycleService {

    /**
     * Keeps no state of its own, so there is nothing to release.
     */
    @Override
    public void onRelease() {
    }

    @Override
    public List<WeakReference<Activity>> getAllActivities() {
        return AppActivityLifecycleManager.getInstance().getActivities();
    }

    @Override
    public int getCurrentResumeActivityCount() {
        // Returns the manager's created count.
        return AppActivityLifecycleManager.getInstance().getCreatedCount();
    }

    @Override
    public WeakReference<Activity> getTopActivity() {
        return AppActivityLifecycleManager.getInstance().getTopActivityRef();
    }

    @Override
    public void clearAllActivity() {
        AppActivityLifecycleManager.getInstance().finishAllActivities();
    }

}
