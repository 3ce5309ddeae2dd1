// Stand-in for the on-device AI SDK's com.dordeno.mobile.component.common.AIRect (no registry serves it; its native models cannot run here).
package com.dordeno.mobile.component.common;

public class AIRect {
    public int ix;
    public int iy;
    public int width;
    public int height;
}
