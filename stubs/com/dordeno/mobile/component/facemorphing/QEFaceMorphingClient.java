// Stand-in for the on-device AI SDK's face-morphing client (no registry serves it; no model runs here).
package com.dordeno.mobile.component.facemorphing;

import android.content.Context;

public class QEFaceMorphingClient {

    public static void init(Context context) {
    }
}
