// Stand-in for the VVC SDK's com.dordeno.engine.component.vvc.vvcsdk.model.editor.ScaleRotateViewState (no
// registry serves it): where a picture-in-picture source sits in the stream (centre, size, angle).
package com.dordeno.engine.component.vvc.vvcsdk.model.editor;

public class ScaleRotateViewState {
    public float centerX;
    public float centerY;
    public float width;
    public float height;
    public float degree;
}
