package apprestart;

import com.privatra.kt_ext.ExtKt;

import appcontext.AppContextHolder;

/**
 * Restarts the app: its launcher screen is started and the current process ends.
 */
public class AppRestarter {

    public static final AppRestarter instance = new AppRestarter();

    public void restart() {
        ExtKt.restartApp(AppContextHolder.getContext());
    }
}
