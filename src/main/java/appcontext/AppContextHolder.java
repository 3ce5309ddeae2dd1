package appcontext;

import android.app.Application;
import android.content.Context;

/**
 * Holds the Application for code that has no Context at hand. The app's start sets it.
 */
public class AppContextHolder {

    private static Application application;

    public static void setContext(Context context) {
        application = (Application) context.getApplicationContext();
    }

    public static Application get() {
        return application;
    }

    public static Application getContext() {
        return application;
    }

    public static Application getAppContext() {
        return application;
    }

    public static Application getApplication() {
        return application;
    }
}
