// Stand-in for the on-device AI SDK's lib.mobile.component.impl.seghead.SegHeadMultiInfo (no registry serves it; its native models cannot run here).
package lib.mobile.component.impl.seghead;

public class SegHeadMultiInfo {
    public int num;
    public SegHeadInfo[] infos;
}
