// Stand-in for the native video engine's xiaoying.engine.QEngine (no registry serves it): keeps the properties it is given.
package xiaoying.engine;

import java.util.HashMap;
import java.util.Map;

public class QEngine {
    private final Map<Integer, Object> properties = new HashMap<>();
    private boolean created;

    /** No optional engine functions are offered by this stand-in. */
    public static Object getEngineSupportList() {
        return new String[0];
    }

    public int create(String licensePath) {
        created = true;
        return 0;
    }

    public int destory() {
        created = false;
        properties.clear();
        return 0;
    }

    public int setProperty(int id, Object value) {
        properties.put(id, value);
        return 0;
    }

    public Object getProperty(int id) {
        return properties.get(id);
    }
}
