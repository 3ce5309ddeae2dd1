// Stand-in for the on-device AI SDK's lib.mobile.component.impl.seghead.AISegHead (no registry serves it; its native models cannot run here).
package lib.mobile.component.impl.seghead;

import lib.mobile.component.impl.segment.AISegParam;

public class AISegHead {

    public AISegHead() {
    }

    public AISegHead(AISegParam aiSegParam) {
    }
}
