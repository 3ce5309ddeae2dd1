// Stand-in for the on-device AI SDK's com.util.engine.base.segment.SegmentCreator (no registry serves it; its native models cannot run here).
package com.util.engine.base.segment;

public class SegmentCreator {
}
