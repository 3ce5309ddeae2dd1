package toolbox;

import android.content.Context;

import java.util.ArrayList;
import java.util.List;

import app.plugin.PluginModule;

/**
 * Holds the debug toolbox's plugin modules and the context of the toolbox screen that registered
 * itself (PluginModule.getContext reads it).
 */
public class ToolBoxDataManager {

    private static volatile ToolBoxDataManager instance;
    private final List<PluginModule> items = new ArrayList<>();
    private Context context;

    public static ToolBoxDataManager getInstance() {
        if (instance == null) {
            synchronized (ToolBoxDataManager.class) {
                if (instance == null) {
                    instance = new ToolBoxDataManager();
                }
            }
        }
        return instance;
    }

    public List<PluginModule> getItems() {
        return items;
    }

    public Context getContext() {
        return context;
    }

    public void register(Context context) {
        this.context = context;
    }

    public void unregister(Context context) {
        if (this.context == context) {
            this.context = null;
        }
    }
}
