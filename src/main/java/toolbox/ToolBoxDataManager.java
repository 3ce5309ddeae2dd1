/*
 * A lazily made singleton: the first getInstance builds the plugin modules in a fixed order and
 * calls onInit on each, and the toolbox screen sets and clears the shared context through register
 * and unregister.
 */
package toolbox;

import android.content.Context;

import java.util.ArrayList;
import java.util.List;

import app.plugin.PluginModule;
import com.selterel.vidbox.plugin.BlockCanarySwitchPlugin;
import com.selterel.vidbox.plugin.CleanPlugin;
import com.selterel.vidbox.plugin.FrameWatcherPlugin;
import com.selterel.vidbox.plugin.GatewayLogPlugin;
import com.selterel.vidbox.plugin.HttpLogPlugin;
import com.selterel.vidbox.plugin.InnerSwitchPlugin;
import com.selterel.vidbox.plugin.OpenHybridDebugPlugin;
import com.selterel.vidbox.plugin.PlayPlugin;
import com.selterel.vidbox.plugin.PrjExpErrMockPlugin;
import com.selterel.vidbox.plugin.ServerPlugin;
import com.selterel.vidbox.plugin.StartDebugHybridPlugin;
import com.selterel.vidbox.plugin.TemplatePlugin;
import com.selterel.vidbox.plugin.UrlJumpPlugin;
import com.selterel.vidbox.plugin.UserInfoPlugin;

/**
 * Holds the debug toolbox's plugin modules and the context of the toolbox screen that registered
 * itself (PluginModule.getContext reads it). Every plugin module is registered, and set up, once.
 */
public class ToolBoxDataManager {

    /**
     * Volatile so that the double-checked creation in getInstance never hands a half-built
     * instance to another thread.
     */
    private static volatile ToolBoxDataManager instance;
    private final List<PluginModule> items = new ArrayList<>();
    private Context context;

    private ToolBoxDataManager() {
        // The order of this array is the order of getItems.
        PluginModule[] modules = {new ServerPlugin(), new UrlJumpPlugin(), new UserInfoPlugin(), new InnerSwitchPlugin(),
                new TemplatePlugin(), new PlayPlugin(), new PrjExpErrMockPlugin(), new GatewayLogPlugin(),
                new StartDebugHybridPlugin(), new OpenHybridDebugPlugin(), new FrameWatcherPlugin(),
                new BlockCanarySwitchPlugin(), new HttpLogPlugin(), new CleanPlugin()};
        for (PluginModule module : modules) {
            // onInit runs before the module is listed, so every listed module has been set up.
            module.onInit();
            items.add(module);
        }
    }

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

    /**
     * Returns the live list, not a copy, so a change made by one caller shows to every later
     * reader.
     */
    public List<PluginModule> getItems() {
        return items;
    }

    public Context getContext() {
        return context;
    }

    public void register(Context context) {
        this.context = context;
    }

    /**
     * Clears only when the same context unregisters: if screen A registers, then B registers, and
     * then A unregisters, the context stays B.
     */
    public void unregister(Context context) {
        if (this.context == context) {
            this.context = null;
        }
    }
}
