// Stand-in for the native video engine's xiaoying.engine.clip.QClip (no registry serves it): keeps its source,
// properties and effects; thumbnails are the source image scaled, or blank.
package xiaoying.engine.clip;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Rect;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import xiaoying.engine.QEngine;
import xiaoying.engine.base.QUtils;
import xiaoying.engine.base.QVideoInfo;
import xiaoying.utils.QBitmap;

public class QClip {
    final Map<Integer, Object> properties = new HashMap<>();
    final List<QEffect> effects = new ArrayList<>();
    QMediaSource source;
    private boolean thumbnailManagerCreated;

    public int init(QEngine engine, QMediaSource source) {
        this.source = source;
        return 0;
    }

    public int unInit() {
        effects.clear();
        return 0;
    }

    public QMediaSource getMediaSource() {
        return source;
    }

    public int duplicate(QClip target) {
        if (target == null) {
            return 2;
        }
        target.source = source;
        target.properties.putAll(properties);
        target.effects.addAll(effects);
        return 0;
    }

    public int setProperty(int id, Object value) {
        properties.put(id, value);
        return 0;
    }

    /** 12291: the video info of the clip's source, unless one was set. */
    public Object getProperty(int id) {
        if (id == 12291 && !properties.containsKey(id) && source != null && source.getSource() instanceof String) {
            return xiaoying.engine.base.QUtils.getVideoInfo(null, (String) source.getSource());
        }
        return properties.get(id);
    }

    public int getRealVideoDuration() {
        if (source == null || !(source.getSource() instanceof String)) {
            return 0;
        }
        QVideoInfo info = QUtils.getVideoInfo(null, (String) source.getSource());
        return info == null ? 0 : info.get(5);
    }

    public int insertEffect(QEffect effect) {
        if (effect == null) {
            return 2;
        }
        effects.add(effect);
        return 0;
    }

    public int removeEffect(QEffect effect) {
        return effects.remove(effect) ? 0 : 2;
    }

    public int getEffectCountByGroup(int type, int groupId) {
        int count = 0;
        for (QEffect effect : effects) {
            if (effect.type == type && effect.groupId == groupId) {
                count++;
            }
        }
        return count;
    }

    public QEffect getEffectByGroup(int type, int groupId, int index) {
        for (QEffect effect : effects) {
            if (effect.type == type && effect.groupId == groupId && index-- == 0) {
                return effect;
            }
        }
        return null;
    }

    public int createThumbnailManager(int width, int height, int colorSpace, boolean original) {
        thumbnailManagerCreated = true;
        return 0;
    }

    public int createThumbnailManager(int width, int height, int colorSpace, boolean original, boolean noSkia) {
        return createThumbnailManager(width, height, colorSpace, original);
    }

    public int destroyThumbnailManager() {
        thumbnailManagerCreated = false;
        return 0;
    }

    public int getThumbnail(QBitmap bitmap, int time, boolean onlyKeyFrame) {
        if (!thumbnailManagerCreated || bitmap == null || bitmap.isRecycled()) {
            return 2;
        }
        if (source != null && source.getSource() instanceof String) {
            Bitmap image = BitmapFactory.decodeFile((String) source.getSource());
            if (image != null) {
                Bitmap target = bitmap.getBitmap();
                new Canvas(target).drawBitmap(image, null, new Rect(0, 0, target.getWidth(), target.getHeight()), null);
            }
        }
        return 0;
    }
}
