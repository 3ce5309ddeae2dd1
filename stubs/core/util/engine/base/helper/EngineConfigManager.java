// Stand-in for the on-device AI SDK's core.util.engine.base.helper.EngineConfigManager (no registry serves it; its native models cannot run here).
package core.util.engine.base.helper;

import android.content.Context;

public class EngineConfigManager {
    private static final EngineConfigManager INSTANCE = new EngineConfigManager();
    private Context context;

    public static EngineConfigManager getInstance() {
        return INSTANCE;
    }

    public synchronized void init(Context ctx) {
        context = ctx.getApplicationContext();
    }
}
