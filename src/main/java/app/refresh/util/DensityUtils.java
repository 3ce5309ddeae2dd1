/*
 * Converts between dp and px using the system display density. The static methods read the density
 * on each call, while an instance keeps the value it read at construction.
 */
package app.refresh.util;

import android.content.res.Resources;

public class DensityUtils {

    public float density;

    public DensityUtils() {
        this.density = Resources.getSystem().getDisplayMetrics().density;
    }
    /**
     * Dp 到 Px
     */
    public static int dpToPx(float dpValue) {
        final float scale = Resources.getSystem().getDisplayMetrics().density;
        // Adding 0.5 before the int cast rounds non-negative results to the nearest pixel: 10 dp
        // at density 2.625 is 26.25, plus 0.5 is 26.75, which gives 26.
        return (int) (dpValue * scale + 0.5f);
    }

    /**
     * Dp 到 Px
     */
    public int toPx(float dpValue) {
        return (int) (dpValue * this.density + 0.5f);
    }

    /**
     * Px 到 Dp
     */
    public static float pxToDp(int pxValue) {
        final float scale = Resources.getSystem().getDisplayMetrics().density;
        // No rounding here; the float quotient is returned as is.
        return pxValue / scale;
    }

    /**
     * Px 到 Dp
     */
    public float toDp(int pxValue) {
        return pxValue / this.density;
    }
}
