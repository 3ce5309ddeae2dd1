/*
 * A lazily made singleton that holds the application's WindowManager; each method hands its call
 * straight to it, so callers keep the order add, then update or remove, for the same view.
 */
package floatwindow;

import android.content.Context;
import android.view.View;
import android.view.WindowManager;

/**
 * Adds, moves and removes the debug toolbox's floating views through the application's
 * WindowManager. One instance per process.
 */
public class WindowHelper {

    private static WindowHelper instance;

    private final WindowManager windowManager;

    /**
     * The application context is used so the singleton never keeps an Activity.
     */
    private WindowHelper(Context context) {
        windowManager = (WindowManager) context.getApplicationContext().getSystemService(Context.WINDOW_SERVICE);
    }

    /**
     * Synchronized so that first calls made at the same time build one instance; later calls
     * ignore their context.
     */
    public static synchronized WindowHelper getInstance(Context context) {
        if (instance == null) {
            instance = new WindowHelper(context);
        }
        return instance;
    }

    public void addView(View view, WindowManager.LayoutParams params) {
        windowManager.addView(view, params);
    }

    public void removeView(View view) {
        windowManager.removeView(view);
    }

    public void updateViewLayout(View view, WindowManager.LayoutParams params) {
        windowManager.updateViewLayout(view, params);
    }
}
