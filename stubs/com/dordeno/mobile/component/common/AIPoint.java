// Stand-in for the on-device AI SDK's com.dordeno.mobile.component.common.AIPoint (no registry serves it; its native models cannot run here).
package com.dordeno.mobile.component.common;

public class AIPoint {
    public int ix;
    public int iy;
}
