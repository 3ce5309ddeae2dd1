/*
 * Builds an anchored adaptive banner size for the current orientation, using either a width given
 * by the caller or the screen width in dp.
 */
package app.ad.util;

import android.app.Activity;
import android.util.DisplayMetrics;
import android.view.Display;

import com.google.android.gms.ads.AdSize;

public class AdSizeHelper {
    public static AdSize getAdaptiveBannerSize(Activity context, Integer overrideWidth) {
        int adWidth;
        // A non-null override is used as the dp width as it is, and the display query is skipped.
        if (overrideWidth != null) {
            adWidth = overrideWidth;
        } else {
            Display display = context.getWindowManager().getDefaultDisplay();
            DisplayMetrics outMetrics = new DisplayMetrics();
            display.getMetrics(outMetrics);

            float widthPixels = outMetrics.widthPixels;
            float density = outMetrics.density;

            // Pixels divided by density gives dp, truncated toward zero; 1080 px at density 2.625
            // gives 411.
            adWidth = (int)(widthPixels / density);
        }

        // Return the Adaptive Banner size.
        return AdSize.getCurrentOrientationAnchoredAdaptiveBannerAdSize(
                context, adWidth);
    }
}
