// Stand-in for the native video engine's xiaoying.engine.base.QSessionStream (no registry serves it): holds the
// storyboard it was opened on.
package xiaoying.engine.base;

import java.util.HashMap;
import java.util.Map;
import xiaoying.engine.storyboard.QStoryboard;

public class QSessionStream {
    private final Map<Long, Object> config = new HashMap<>();
    private QStoryboard storyboard;
    private QSessionStreamOpenParam param;

    public int open(int type, QStoryboard storyboard, QSessionStreamOpenParam param) {
        if (storyboard == null) {
            return 2;
        }
        this.storyboard = storyboard;
        this.param = param;
        return 0;
    }

    public int close() {
        storyboard = null;
        return 0;
    }

    public int setConfig(long id, Object value) {
        config.put(id, value);
        return 0;
    }

    public QStoryboard getStoryboard() {
        return storyboard;
    }
}
