package app.perf.inspector;

import android.app.Activity;

import app.lifecycle.AppActivityLifecycleManager;

/**
 * The app's state for a report, from the activity lifecycle manager: where the user is (the top
 * screen's name) and whether a screen is started.
 */
public final class AppStateMonitor {
    public static final AppStateMonitor INSTANCE = new AppStateMonitor();

    private AppStateMonitor() {
    }

    /** Empty before the first screen is created (the manager's list is then empty). */
    public String getWhere() {
        if (AppActivityLifecycleManager.getInstance().getActivities().isEmpty()) {
            return "";
        }
        Activity top = AppActivityLifecycleManager.getInstance().getTopActivityRef().get();
        return top == null ? "" : top.getClass().getSimpleName();
    }

    public boolean isAppForeground() {
        return AppActivityLifecycleManager.getStartedCountOf(AppActivityLifecycleManager.getInstance()) > 0;
    }
}
