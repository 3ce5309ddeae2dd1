// Stand-in for the on-device AI SDK's com.util.engine.base.segment.SegmentConfig (no registry serves it; its native models cannot run here).
package com.util.engine.base.segment;

public class SegmentConfig {
    public long funcPtr;
    public long userPtr;
    public boolean singleChannel;
    public int fuzzyRadius;
}
