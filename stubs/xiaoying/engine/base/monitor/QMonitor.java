// Stand-in for the native video engine's xiaoying.engine.base.monitor.QMonitor (no registry serves it): keeps its settings.
package xiaoying.engine.base.monitor;

import java.util.HashMap;
import java.util.Map;

public class QMonitor {
    private static QMonitor instance;
    private final Map<Integer, Object> properties = new HashMap<>();

    public static synchronized QMonitor createInstance() {
        if (instance == null) {
            instance = new QMonitor();
        }
        return instance;
    }

    public int setProp(int id, Object value) {
        properties.put(id, value);
        return 0;
    }
}
