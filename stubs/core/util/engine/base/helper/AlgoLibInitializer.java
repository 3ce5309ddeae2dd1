// Stand-in for the on-device AI SDK's core.util.engine.base.helper.AlgoLibInitializer (no registry serves it; its native models cannot run here).
package core.util.engine.base.helper;

import android.content.Context;

public class AlgoLibInitializer {
    private static Context context;

    public static synchronized void init(Context ctx) {
        context = ctx.getApplicationContext();
    }
}
