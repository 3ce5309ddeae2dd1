// Stand-in for the native video engine's segmentation xiaoying.engine.base.QSegmentUtils (no registry serves it):
// no model is present, so the mask is empty.
package xiaoying.engine.base;

import xiaoying.utils.QRect;

public class QSegmentUtils {
    public int Create(String modelDir, String workDir, String license) {
        return 0;
    }

    public QRect GetMaskRectByImgPath(String srcPath, String maskPath, int mode) {
        return new QRect();
    }

    public int Destroy() {
        return 0;
    }
}
