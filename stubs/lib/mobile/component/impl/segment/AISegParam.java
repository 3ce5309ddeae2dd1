// Stand-in for the on-device AI SDK's lib.mobile.component.impl.segment.AISegParam (no registry serves it; its native models cannot run here).
package lib.mobile.component.impl.segment;

public class AISegParam {
    public long funcPtr;
    public long userPtr;
    public boolean singleChannel;
    public int fuzzyRadius;
}
