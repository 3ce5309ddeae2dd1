// Stand-in for the native video engine's xiaoying.engine.base.QBubbleTextSource (no registry serves it): a text source's settings.
package xiaoying.engine.base;

import xiaoying.utils.QPoint;
import xiaoying.utils.QRect;

public class QBubbleTextSource {
    public boolean horizontalReversal;
    public boolean verticalReversal;
    public int textAlignment;
    public QTextExtraEffect tee;
    private final float scale;
    private final QPoint position;
    private final QRect region;
    private final String text;
    private final long templateId;
    private final String fontFile;

    public class QTextExtraEffect {
        public boolean enableEffect;
        public float shadowBlurRadius;
        public int shadowColor;
        public float shadowXShift;
        public float shadowYShift;
    }

    public QBubbleTextSource(int viewType, boolean flipX, boolean flipY, float scale, QPoint position, QRect region,
                             int alpha, int layer, String text, long templateId, String fontFile) {
        this.scale = scale;
        this.position = position;
        this.region = region;
        this.text = text;
        this.templateId = templateId;
        this.fontFile = fontFile;
    }
}
