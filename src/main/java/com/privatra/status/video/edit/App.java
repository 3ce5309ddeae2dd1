package com.privatra.status.video.edit;

import android.app.Application;

import app.core.CrashReporter;
import app.lifecycle.AppActivityLifecycleManager;
import appcontext.AppContextHolder;

import com.dordeno.dorritro.router.RouterRegistry;

/**
 * The application named in the manifest. Sets the context holder first, then the crash handler,
 * then the router tree (services, pages, and each router map's onCreate, of which
 * RouterAppNoLazyFramework starts network, push, analytics and attribution), then the activity
 * lifecycle manager.
 */
public class App extends Application {

    @Override
    public void onCreate() {
        super.onCreate();
        AppContextHolder.setContext(this);
        CrashReporter.init(this);
        RouterRegistry.init(this);
        registerActivityLifecycleCallbacks(AppActivityLifecycleManager.getInstance());
    }
}
