/*
 * Tells whether the app should lay out right to left. It returns true only when the platform
 * supports layout direction, the application is available, the manifest enables RTL support, and
 * the default locale reads right to left.
 */
package app.ui.pager;

import android.app.Application;
import android.content.pm.ApplicationInfo;
import android.os.Build;
import android.text.TextUtils;
import android.view.View;

import appcontext.AppContextHolder;

import java.util.Locale;

/**
 * @usage Check the layout direction.
 */
public class RtlUtils {

    /**
     * Is rtl layout.
     */
    public static boolean isRtlLayout() {
        // Layout direction APIs start at API 17, so older devices always get false.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN_MR1) {
            return false;
        }
        Application application = AppContextHolder.getApplication();
        if (null == application) {
            return false;
        }
        boolean support = (application.getApplicationInfo().flags & ApplicationInfo.FLAG_SUPPORTS_RTL)
                == ApplicationInfo.FLAG_SUPPORTS_RTL;
        if (!support) {
            return false;
        }
        // Reads the process default locale at call time, so the answer can change after the locale
        // changes.
        Locale locale = Locale.getDefault();
        int direction = TextUtils.getLayoutDirectionFromLocale(locale);
        if (direction == View.LAYOUT_DIRECTION_RTL) {
            return true;
        } else {
            return false;
        }
    }

}
