// Stand-in for the on-device AI SDK's lib.mobile.component.impl.seghead.AISegHead (no registry serves it; its native models cannot run here): no model runs, so no head is found.
package lib.mobile.component.impl.seghead;

import android.graphics.Bitmap;

import app.ai.seghead.SegHeadMask;
import app.ai.seghead.SegHeadResult;
import app.media.engine.ai.seghead.SegHeadOutput;
import com.dordeno.mobile.component.common.AIPoint;
import lib.mobile.component.impl.segment.AISegParam;

public class AISegHead {

    public AISegHead() {
    }

    public AISegHead(AISegParam aiSegParam) {
    }

    /** The head cut from the picture: none found. */
    public SegHeadOutput segment(Bitmap in, Bitmap mask) {
        return null;
    }

    /** The head at the point: none found. */
    public SegHeadMask segmentSingle(String path, AIPoint point) {
        return null;
    }

    /** Every head of the picture: none found. */
    public SegHeadResult segmentAll(String path, AIPoint point, int headSize) {
        return null;
    }

    public void release() {
    }
}
