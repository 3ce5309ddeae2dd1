// Stand-in for the composite engine's com.videoedit.sdk.composite.core.engine.helper.StoryboardUtils (no registry serves it):
// a storyboard's size is its first clip's media size, and the export size is kept as a storyboard property.
package com.videoedit.sdk.composite.core.engine.helper;

import com.dordeno.mobile.engine.composite.local.entity._LocalSize;

import xiaoying.engine.base.QUtils;
import xiaoying.engine.base.QVideoInfo;
import xiaoying.engine.clip.QClip;
import xiaoying.engine.storyboard.QStoryboard;

public class StoryboardUtils {

    /** The storyboard property that holds the export size. */
    public static final int PROP_EXPORT_SIZE = 0x8001;

    /** The first clip's media facts; null without clips or readable media. */
    public static QVideoInfo getVideoInfo(QStoryboard storyboard) {
        QClip clip = storyboard == null ? null : storyboard.getClip(0);
        if (clip == null || clip.getMediaSource() == null) {
            return null;
        }
        return QUtils.getVideoInfo(null, String.valueOf(clip.getMediaSource().getSource()));
    }

    public static _LocalSize getSize(QStoryboard storyboard) {
        QVideoInfo info = getVideoInfo(storyboard);
        return info == null ? new _LocalSize(0, 0) : new _LocalSize(info.get(3), info.get(4));
    }

    public static void applyExportSize(QStoryboard storyboard, _LocalSize size) {
        storyboard.setProperty(PROP_EXPORT_SIZE, size);
    }
}
