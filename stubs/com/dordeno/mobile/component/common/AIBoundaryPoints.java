// Stand-in for the on-device AI SDK's com.dordeno.mobile.component.common.AIBoundaryPoints (no registry serves it; its native models cannot run here).
package com.dordeno.mobile.component.common;

public class AIBoundaryPoints {
}
