// Stand-in for the VVC SDK's com.dordeno.engine.component.vvc.vvcsdk.tools.thumb.ProjectThumbnails (no registry
// serves it): the engine renders nothing here, so a frame is the first clip's thumbnail at the stream size.
package com.dordeno.engine.component.vvc.vvcsdk.tools.thumb;

import android.graphics.Bitmap;

import com.dordeno.engine.component.vvc.vvcsdk.util.VeMSize;

import xiaoying.engine.clip.QClip;
import xiaoying.engine.storyboard.QStoryboard;
import xiaoying.utils.QBitmap;
import xiaoying.utils.QBitmapFactory;

public class ProjectThumbnails {
    public static Bitmap createThumbnail(QStoryboard storyboard, VeMSize size, int timeStamp, boolean lazyMode,
                                         boolean useCache) {
        QClip clip = storyboard == null ? null : storyboard.getClip(0);
        if (clip == null || size == null || size.width <= 0 || size.height <= 0) {
            return null;
        }
        clip.createThumbnailManager(size.width, size.height, 0, false);
        QBitmap bitmap = QBitmapFactory.createQBitmapBlank(size.width, size.height, 0);
        clip.getThumbnail(bitmap, timeStamp, true);
        clip.destroyThumbnailManager();
        return bitmap.getBitmap();
    }
}
