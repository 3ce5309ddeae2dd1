// Stand-in for the on-device AI SDK's com.dordeno.mobile.component.common.AIInitResult (no registry serves it; its native models cannot run here).
package com.dordeno.mobile.component.common;

public class AIInitResult {
    public long handle;
    public int result;
}
