// Stand-in for the VVC SDK's com.dordeno.engine.component.vvc.vvcsdk.tools.MediaInfoUtils (no registry serves
// it): a video's size as the engine stand-in reads it (0 x 0 when unreadable).
package com.dordeno.engine.component.vvc.vvcsdk.tools;

import com.dordeno.engine.component.vvc.vvcsdk.util.VeMSize;

import xiaoying.engine.QEngine;
import xiaoying.engine.base.QUtils;
import xiaoying.engine.base.QVideoInfo;

public class MediaInfoUtils {
    public static VeMSize getVideoSize(QEngine engine, String path) {
        QVideoInfo info = QUtils.getVideoInfo(engine, path);
        return info == null ? new VeMSize(0, 0) : new VeMSize(info.get(3), info.get(4));
    }
}
