// Stand-in for the VVC SDK's internal vvc.engine.component.core.sdk.internal.util.EffectUtils (no registry serves it).
package vvc.engine.component.core.sdk.internal.util;

import android.text.TextUtils;

import com.dordeno.engine.component.vvc.vvcsdk.model.VVCSourceModel;
import com.dordeno.engine.component.vvc.vvcsdk.util.VeMSize;

import xiaoying.engine.clip.QClip;
import xiaoying.engine.clip.QEffect;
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

    /** Two clip or pip sources showing the same media file. */
    public static boolean isSameClip(VVCSourceModel a, VVCSourceModel b) {
        return a.isClipOrPip() && b.isClipOrPip() && !TextUtils.isEmpty(a.getPath()) && a.getPath().equals(b.getPath());
    }

    /** The index-th effect of the group on the clip (any track type), or null. */
    public static QEffect getEffectByIndex(QClip clip, int groupId, int index) {
        return clip == null ? null : clip.getEffectByGroup(0, groupId, index);
    }

    /** The storyboard-wide effect a source stands for, or null. */
    public static QEffect getEffectByModel(QStoryboard storyboard, VVCSourceModel model) {
        return storyboard == null ? null : getEffectByIndex(storyboard.getDataClip(), model.getGroupId(), model.getIndex());
    }
}
