// Stand-in for the native video engine's xiaoying.engine.clip.QEffect (no registry serves it): keeps the properties it is given.
package xiaoying.engine.clip;

import java.util.HashMap;
import java.util.Map;
import xiaoying.engine.QEngine;
import xiaoying.engine.base.QRange;
import xiaoying.engine.base.QStyle;
import xiaoying.utils.QRect;

public class QEffect {
    final Map<Integer, Object> properties = new HashMap<>();
    int type;
    int groupId;
    float layer;

    /** An outside source (image or video) attached to a scene clip or an effect. */
    public static class QEffectExternalSource {
        public QMediaSource mSource;
        public QRect mCropRect;
        public QRange mDataRange;
        public int mRotation;
    }

    public int create(QEngine engine, int type, int trackType, int groupId, float layer) {
        this.type = type;
        this.groupId = groupId;
        this.layer = layer;
        return 0;
    }

    public int destory() {
        properties.clear();
        return 0;
    }

    public int setProperty(int id, Object value) {
        properties.put(id, value);
        return 0;
    }

    /** The data of a template property, as last set through property 4129. */
    public QStyle.QEffectPropertyData getEffectPropData(int id) {
        for (Object value : properties.values()) {
            if (value instanceof QStyle.QEffectPropertyData && ((QStyle.QEffectPropertyData) value).mID == id) {
                return (QStyle.QEffectPropertyData) value;
            }
        }
        return null;
    }

    public Object getProperty(int id) {
        return properties.get(id);
    }
}
