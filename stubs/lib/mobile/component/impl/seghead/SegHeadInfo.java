// Stand-in for the on-device AI SDK's lib.mobile.component.impl.seghead.SegHeadInfo (no registry serves it; its native models cannot run here).
package lib.mobile.component.impl.seghead;

import android.graphics.Bitmap;
import com.dordeno.mobile.component.common.AIPoint;
import com.dordeno.mobile.component.common.AIRect;

public class SegHeadInfo {
    public Bitmap bitmap;
    public AIPoint point;
    public AIRect rect;
}
