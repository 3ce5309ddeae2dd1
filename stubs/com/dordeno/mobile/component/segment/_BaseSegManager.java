// Stand-in for the on-device AI SDK's com.dordeno.mobile.component.segment._BaseSegManager (no registry serves it; its native models cannot run here).
// No segmentation model can be created here: createSegHandler gives the empty handle 0. init first sets up the AI base
// (_QAIBaseManager), whose context the model paths are read from.
package com.dordeno.mobile.component.segment;

import android.content.Context;
import com.dordeno.mobile.component.common._QAIBaseManager;
import java.util.HashMap;
import java.util.Map;

public class _BaseSegManager {
    private static final Map<Integer, Object> creators = new HashMap<>();
    private static Context context;

    public static synchronized void init(Context ctx) {
        _QAIBaseManager.init(ctx);
        context = ctx.getApplicationContext();
    }

    public static synchronized void registerCreator(int segType, Object creator) {
        creators.put(segType, creator);
    }

    public static synchronized long createSegHandler(AISegCfg cfg) {
        return 0L;
    }
}
