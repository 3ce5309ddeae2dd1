/*
 * Lazily created singleton that joins a UserActionTracker to the dialog service: the tracker
 * reports named user actions, and each report asks the dialog service to show the rate dialog with
 * that action name. The start, resume and pause hooks each hand the context to a different tracker
 * method.
 */
package app.rate;

import android.content.Context;

import com.privatra.dorritro.library.commonutils.AppConfig;
import com.dordeno.dorritro.router.ModuleServiceMgr;
import com.selterel.garvotia.module.service.dialog.IDialogService;

import app.praise.UserActionTracker;

public class RateDialogManager {
    public static RateDialogManager instance;
    public IDialogService dialogService;
    public UserActionTracker rateHelper;

    public RateDialogManager() {
        // The listener below checks this for null on every action, so without a service no dialog
        // is ever shown.
        dialogService = ModuleServiceMgr.getService(IDialogService.class);
        rateHelper = new UserActionTracker();
        rateHelper.setListener(new UserActionTracker.ActionListener() {
            @Override
            public void onAction(Context context, String actionName) {
                if (dialogService != null) {
                    // This one action name always passes true; every other action passes
                    // AppConfig.sAppInForeground instead.
                    if ("设置页面功能位".equals(actionName)) {
                        dialogService.showRateDialog(context, true, actionName);
                    } else {
                        dialogService.showRateDialog(context, AppConfig.sAppInForeground, actionName);
                    }
                }
            }
        });
    }

    public static RateDialogManager getInstance() {
        // The second null test inside the lock stops two threads that both saw null from each
        // building an instance.
        if (instance == null) {
            synchronized (RateDialogManager.class) {
                if (instance == null) {
                    instance = new RateDialogManager();
                }
            }
        }
        return instance;
    }

    /**
     * Each hook only passes the context on to the tracker; any dialog comes back through the
     * listener set in the constructor.
     */
    public void onAppStart(Context context) {
        rateHelper.trackSettingsFeature(context);
    }

    public void onAppResume(Context context) {
        rateHelper.trackExportPublish(context);
    }

    public void onAppPause(Context context) {
        rateHelper.trackExportShare(context);
    }
}
