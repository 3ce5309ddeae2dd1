// Stand-in for the native video engine's xiaoying.engine.base.QWatermark (no registry serves it): keeps its titles.
package xiaoying.engine.base;

import java.util.HashMap;
import java.util.Map;
import xiaoying.engine.QEngine;
import xiaoying.utils.QSize;

public class QWatermark {
    private final Map<Integer, String> titles = new HashMap<>();
    private long themeId;

    public int open(QEngine engine, long themeId, Object reserved, QSize size) {
        this.themeId = themeId;
        return 0;
    }

    public int close() {
        titles.clear();
        return 0;
    }

    /** The watermark theme has no title slots without the engine. */
    public int getTitleCount() {
        return 0;
    }

    public int setTitle(int index, String title) {
        titles.put(index, title);
        return 0;
    }
}
