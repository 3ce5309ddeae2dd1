// Stand-in for the VVC SDK's internal vvc.engine.component.core.sdk.internal.util.NumberUtils (no registry serves it).
package vvc.engine.component.core.sdk.internal.util;

public class NumberUtils {
    /** The value rounded down to a multiple of align, e.g. 721 aligned to 2 gives 720. */
    public static int alignTo(int value, int align) {
        return align <= 0 ? value : value / align * align;
    }
}
