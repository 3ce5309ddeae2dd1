package about;

import android.app.Activity;

import com.dordeno.dorritro.router.ModuleServiceMgr;
import com.selterel.garvotia.module.service.setting.IModuleSettingService;

/**
 * Opens the about page through the setting module's service.
 */
public final class AboutNavigator {

    private AboutNavigator() {
    }

    public static void open(Activity activity) {
        ModuleServiceMgr.getService(IModuleSettingService.class).startAboutUSActivity(activity);
    }
}
