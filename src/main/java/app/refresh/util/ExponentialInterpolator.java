/*
 * Maps animation progress through a curve that speeds up over the first eighth of the input and
 * then eases out exponentially toward 1. The curve is normalized so that input 0 gives 0 and input
 * 1 gives 1.
 */
package app.refresh.util;

import android.view.animation.Interpolator;

/**
 * 指数曲线的动画插补器
 */
public class ExponentialInterpolator implements Interpolator {

    private static final float SCALE = 8.0f;
    /**
     * computeCurve(1) evaluates x = 8 and gives about 0.99945, so NORMALIZE is about 1.00055 and
     * OFFSET is nearly zero, only absorbing float rounding.
     */
    private static final float NORMALIZE = 1.0f / computeCurve(1.0f);
    private static final float OFFSET = 1.0f - NORMALIZE * computeCurve(1.0f);

    private static float computeCurve(float input) {
        float result;
        float x = input * SCALE;
        // Both branches meet at x = 1 with the value 1/e: the first gives 1 - 1 + e^-1, and the
        // second starts at 1/e plus zero.
        if (x < 1.0f) {
            result = x - (1.0f - (float) Math.exp(-x));
        } else {

            final float start = 0.36787944117f;   // 1/e

            x = x - 1.0f;
            result = start + (1.0f - (float) Math.exp(-x)) * (1.0f - start);
        }
        return result;
    }

    @Override
    public float getInterpolation(float input) {

        final float result = NORMALIZE * computeCurve(input);
        // Input 0 yields exactly 0 and skips the offset, so the curve still starts at 0.
        if (result > 0) {
            return result + OFFSET;
        } else {
            return result;
        }
    }

}
