// Stand-in for the on-device AI SDK's com.dordeno.mobile.component.common.AINoInitException (no registry serves it; its native models cannot run here).
package com.dordeno.mobile.component.common;

public class AINoInitException extends RuntimeException {
    public AINoInitException() {
        super("AI component is not initialised");
    }
}
