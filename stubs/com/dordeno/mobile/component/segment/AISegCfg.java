// Stand-in for the on-device AI SDK's com.dordeno.mobile.component.segment.AISegCfg (no registry serves it; its native models cannot run here).
package com.dordeno.mobile.component.segment;

public class AISegCfg {
    public int mSegType;
    public long funcPtr;
    public long userPtr;
    public int mMaskChannel;
    public int mFuzzyRadius;
}
