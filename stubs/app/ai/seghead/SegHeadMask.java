// Stand-in for the on-device AI SDK's head segmentation mask (no registry serves it).
package app.ai.seghead;

import android.graphics.Bitmap;

import com.dordeno.mobile.component.common.AIPoint;
import com.dordeno.mobile.component.common.AIRect;

public class SegHeadMask {
    public Bitmap bitmap;
    public AIRect rect;
    public AIPoint headPoint;
}
