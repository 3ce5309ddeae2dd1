// Stand-in for the on-device AI SDK's com.dordeno.mobile.component.smarttrim.EngineCrop (no registry serves it; its native models cannot run here).
package com.dordeno.mobile.component.smarttrim;

public class EngineCrop {
    /** No smart-crop engine is present: version 0. */
    public static int getVersion() {
        return 0;
    }
}
