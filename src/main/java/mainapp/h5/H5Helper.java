package mainapp.h5;

import android.app.Activity;
import android.view.View;

/**
 * Window setup of the H5 container's page.
 */
public class H5Helper {

    /**
     * With lightStatusBar the status bar icons are dark, for the page's light title bar.
     */
    public static void setup(Activity activity, boolean lightStatusBar) {
        View decorView = activity.getWindow().getDecorView();
        int flags = decorView.getSystemUiVisibility();
        if (lightStatusBar) {
            flags |= View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR;
        } else {
            flags &= ~View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR;
        }
        decorView.setSystemUiVisibility(flags);
    }
}
