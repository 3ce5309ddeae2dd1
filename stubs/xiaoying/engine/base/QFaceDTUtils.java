// Stand-in for the native video engine's face detection xiaoying.engine.base.QFaceDTUtils (no registry serves it):
// no model is present, so it finds no face.
package xiaoying.engine.base;

import xiaoying.utils.QRect;

public class QFaceDTUtils {

    public static class QFaceInfo {
        public QRect faceRect = new QRect();
        public float faceAngle;
    }

    public static class QFaceDTResult {
        public int faceCount;
        public QFaceInfo[] faceinfo = new QFaceInfo[0];
    }

    /** The licence file is not accepted by this stand-in. */
    public static int checkFaceDTLibLicenseFile(String licensePath) {
        return 1;
    }

    public int Create(String modelDir, String workDir, String license) {
        return 0;
    }

    public int DetectFaceByImage(String path, QFaceDTResult result) {
        result.faceCount = 0;
        return 0;
    }

    public int Destroy() {
        return 0;
    }
}
