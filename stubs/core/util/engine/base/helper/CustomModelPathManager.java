// Stand-in for the on-device AI SDK's core.util.engine.base.helper.CustomModelPathManager (no registry serves it; its native models cannot run here).
// No custom model is installed here, so every AI type answers null.
package core.util.engine.base.helper;

import android.content.Context;
import java.util.HashMap;
import java.util.Map;

public class CustomModelPathManager {
    private static final CustomModelPathManager INSTANCE = new CustomModelPathManager();
    private final Map<Integer, String> paths = new HashMap<>();
    private Context context;

    public static CustomModelPathManager getInstance() {
        return INSTANCE;
    }

    public synchronized void init(Context ctx) {
        context = ctx.getApplicationContext();
    }

    public synchronized String getCustomModelPath(int aiType) {
        return paths.get(aiType);
    }
}
