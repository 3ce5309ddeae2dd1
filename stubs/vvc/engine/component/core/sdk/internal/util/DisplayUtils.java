// Stand-in for the VVC SDK's internal vvc.engine.component.core.sdk.internal.util.DisplayUtils (no registry serves it).
package vvc.engine.component.core.sdk.internal.util;

import android.view.SurfaceHolder;
import xiaoying.engine.base.QDisplayContext;
import xiaoying.utils.QRect;

public class DisplayUtils {
    /** A display context filling width x height; null unless both are positive. */
    public static QDisplayContext createDisplayContext(int width, int height, int resampleMode, SurfaceHolder holder,
                                                       int colorSpace) {
        if (width <= 0 || height <= 0) {
            return null;
        }
        QRect rect = new QRect(0, 0, width, height);
        return new QDisplayContext(rect, rect, 0, 0, 0, colorSpace, resampleMode);
    }
}
