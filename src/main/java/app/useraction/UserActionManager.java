/*
 * Lazily creates one shared manager that looks up the dialog service and wires a UserActionSender
 * whose listener opens the rate dialog for each action. The public show methods only forward to
 * the sender, so the dialog appears only when the service was found and the context is non-null.
 */
package app.useraction;

import android.content.Context;

import commonutils.file.BuildFlags;
import app.praise.UserActionSender;

import com.dordeno.dorritro.router.ModuleServiceMgr;
import com.selterel.garvotia.module.service.dialog.IDialogService;

/**
 * 满足条件的用户行为弹出Rate评分页面
 */
public class UserActionManager {

    private IDialogService dialogService;
    private static UserActionManager instance;

    private UserActionSender taskSender;

    private UserActionManager() {
        // Looked up once here; if it returns null, the listener ignores every later action.
        dialogService = ModuleServiceMgr.getService(IDialogService.class);

        taskSender = new UserActionSender();
        taskSender.setListener(new UserActionSender.UserActionListener() {
            @Override
            public void onAction(Context context, String key) {
                if (dialogService != null) {
                    // The settings action always passes true as the second argument; other actions
                    // pass BuildFlags.RATE_FLAG.
                    if (UserActionSender.ACTION_SETTINGS.equals(key)) {
                        dialogService.showRateDialog(context, true, key);
                    } else {
                        dialogService.showRateDialog(context, BuildFlags.RATE_FLAG, key);
                    }
                }
            }
        });
    }

    /**
     * Created on the first call; later calls return the same object.
     */
    public static UserActionManager getInstance() {
        if (instance == null) {
            synchronized (UserActionManager.class) {
                if (instance == null) {
                    instance = new UserActionManager();
                }
            }
        }
        return instance;
    }

    public void showSettingsRate(Context context) {
        taskSender.sendSettingsAction(context);
    }

    public void showExportPublishRate(Context context) {
        taskSender.sendExportPublishAction(context);
    }

    public void showExportShareRate(Context context) {
        taskSender.sendExportShareAction(context);
    }
}
