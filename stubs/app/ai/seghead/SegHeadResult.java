// Stand-in for the on-device AI SDK's result of a segmentation of every head (no registry serves it).
package app.ai.seghead;

public class SegHeadResult {
    public int count;
    public SegHeadMask[] masks;
}
