// Stand-in for the VVC SDK's com.dordeno.engine.component.vvc.vvcsdk.model.VideoSpec (no registry serves it):
// a source's crop rectangle (left, top, right, bottom; -1 when none) and its length in ms.
package com.dordeno.engine.component.vvc.vvcsdk.model;

public class VideoSpec {
    public final int left;
    public final int top;
    public final int right;
    public final int bottom;
    public final int length;

    public VideoSpec(int left, int top, int right, int bottom, int length) {
        this.left = left;
        this.top = top;
        this.right = right;
        this.bottom = bottom;
        this.length = length;
    }
}
