// Stand-in for the VVC SDK's internal vvc.engine.component.core.sdk.internal.util.EffectUtils (no registry serves it).
package vvc.engine.component.core.sdk.internal.util;

import com.dordeno.engine.component.vvc.vvcsdk.util.VeMSize;

import xiaoying.engine.storyboard.QStoryboard;
import xiaoying.utils.QPoint;

public class EffectUtils {
    /** The storyboard's stream size (property 16395, a QPoint), or null when none was set. */
    public static VeMSize getStoryboardSize(QStoryboard storyboard, boolean original) {
        Object size = storyboard == null ? null : storyboard.getProperty(16395);
        if (size instanceof QPoint) {
            return new VeMSize(((QPoint) size).x, ((QPoint) size).y);
        }
        return null;
    }
}
