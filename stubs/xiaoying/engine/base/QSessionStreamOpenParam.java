// Stand-in for the native video engine's xiaoying.engine.base.QSessionStreamOpenParam (no registry serves it).
package xiaoying.engine.base;

import xiaoying.utils.QSize;

public class QSessionStreamOpenParam {
    public int mDecoderUsageType;
    public int mFps;
    public QSize mFrameSize = new QSize();
    public QSize mRenderTargetSize = new QSize();
    public int mResampleMode;
    public int mRotation;
    public QWatermark mWatermark;
}
