/*
 * Reads the screen size in pixels from the context's display metrics. It also finds the status bar
 * height through the framework's "status_bar_height" dimension resource.
 */
package com.privatra.dorritro.library.commonutils;

import android.content.Context;
import android.util.DisplayMetrics;

public class ScreenUtils {

    public static int getScreenWidth(Context context) {
        DisplayMetrics metrics = context.getResources().getDisplayMetrics();
        return metrics.widthPixels;
    }

    public static int getScreenHeight(Context context) {
        DisplayMetrics metrics = context.getResources().getDisplayMetrics();
        return metrics.heightPixels;
    }

    /**
     * The height of the system status bar, 0 when the system declares none.
     */
    public static int getStatusBarHeight(Context context) {
        // getIdentifier returns 0 when the android package has no resource of that name, so the id
        // > 0 check turns a missing resource into a height of 0.
        int id = context.getResources().getIdentifier("status_bar_height", "dimen", "android");
        return id > 0 ? context.getResources().getDimensionPixelSize(id) : 0;
    }
}
