// Stand-in for the on-device AI SDK's com.dordeno.mobile.component.segment.QSegCfg (no registry serves it; its native models cannot run here).
package com.dordeno.mobile.component.segment;

public class QSegCfg {
    public String mPath;
    public long funcPtr;
    public long userPtr;
    public int mMaskChannel;
    public int mFuzzyRadius;
}
