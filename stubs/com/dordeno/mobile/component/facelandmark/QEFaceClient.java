// Stand-in for the on-device AI SDK's com.dordeno.mobile.component.facelandmark.QEFaceClient (no registry serves it; its native models cannot run here).
// No face-landmark model ships here, so there is no model path.
package com.dordeno.mobile.component.facelandmark;

import android.content.Context;

public class QEFaceClient {
    private static Context context;

    public static synchronized void init(Context ctx) {
        context = ctx == null ? null : ctx.getApplicationContext();
    }

    public static String getFaceModelPath() {
        return null;
    }
}
