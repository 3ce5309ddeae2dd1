// Stand-in for the on-device AI SDK's com.dordeno.mobile.component.segment.QSegLabelContainer (no registry serves it; its native models cannot run here).
package com.dordeno.mobile.component.segment;

import com.dordeno.mobile.component.common.AIRect;

public class QSegLabelContainer {
    public int count;
    public SegLabelInfo[] mLabelInfo;

    public static class SegLabelInfo {
        public AIRect mRect;
    }
}
