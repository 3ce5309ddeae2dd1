// Stand-in for the on-device AI SDK's com.dordeno.mobile.component.seghead.EngineSegHead (no registry serves it; its native models cannot run here).
package com.dordeno.mobile.component.seghead;

public class EngineSegHead {
    /** No head-segmentation engine is present: version 0. */
    public static int getVersion() {
        return 0;
    }
}
