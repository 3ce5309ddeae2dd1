// Stand-in for the on-device AI SDK's head segmentation output (no registry serves it).
package app.media.engine.ai.seghead;

import android.graphics.Bitmap;

public class SegHeadOutput {
    public Bitmap bitmap;
}
