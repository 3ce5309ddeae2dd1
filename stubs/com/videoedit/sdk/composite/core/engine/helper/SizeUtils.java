// Stand-in for the composite engine's com.videoedit.sdk.composite.core.engine.helper.SizeUtils (no registry serves it):
// the export size of an export type, from the storyboard's own size.
package com.videoedit.sdk.composite.core.engine.helper;

import com.dordeno.mobile.engine.composite.local.entity._LocalSize;

public class SizeUtils {

    /**
     * Type 1 fits the source into 720 px on its shorter side, 2 into 1080 px, 3 into 480 px; any
     * other type keeps the source size. Sides are even; an invalid source gives null.
     */
    public static _LocalSize getExportSize(int expType, _LocalSize source) {
        if (isInvalid(source)) {
            return null;
        }
        int target = expType == 1 ? 720 : expType == 2 ? 1080 : expType == 3 ? 480 : 0;
        int shorter = Math.min(source.width, source.height);
        float scale = target == 0 || shorter <= target ? 1f : target / (float) shorter;
        return new _LocalSize(even(source.width * scale), even(source.height * scale));
    }

    public static boolean isInvalid(_LocalSize size) {
        return size == null || size.width <= 0 || size.height <= 0;
    }

    private static int even(float side) {
        return Math.max(2, Math.round(side) & ~1);
    }
}
