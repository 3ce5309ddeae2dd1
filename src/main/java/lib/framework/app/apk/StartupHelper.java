package lib.framework.app.apk;

import app.apk.TimeFormatUtils;
import appcontext.AppContextHolder;
import commonutils.file.PackageInfoUtils;

/**
 * Start-up facts about the user.
 */
public class StartupHelper {

    /**
     * True while the first install is less than a day old.
     */
    public static boolean isNewUser() {
        long firstTime = PackageInfoUtils.getFirstInstallTime(AppContextHolder.getContext(), AppContextHolder.getContext().getPackageName());
        return !TimeFormatUtils.isOlderThanHours(firstTime, 24);
    }
}
