/*
 * Wraps one native face detector built from the engine's model and work directories; both
 * detection methods share it, and release nulls the field, so release must come last. hasFace and
 * detectFaces run the same image detection, the first reducing it to whether any face was counted.
 * getFaceAngle reads the first entry of a result returned by detectFaces.
 */
package app.engine.process;

import app.engine.EngineConfig;
import xiaoying.engine.base.QFaceDTUtils;

/**
 * Face detector.
 */
public class FaceDetector implements Processor {
    private QFaceDTUtils faceUtils;
    public FaceDetector() {
        faceUtils = new QFaceDTUtils();
        faceUtils.Create(EngineConfig.getModelDir(), EngineConfig.getWorkDir(), "");
    }

    @Override
    public void release() {
        faceUtils.Destroy();
        faceUtils = null;
    }

    public boolean hasFace(String path) {
        QFaceDTUtils.QFaceDTResult result = new QFaceDTUtils.QFaceDTResult();
        faceUtils.DetectFaceByImage(path, result);
        return result.faceCount > 0;
    }

    public QFaceDTUtils.QFaceDTResult detectFaces(String sourcePath) {
        QFaceDTUtils.QFaceDTResult result = new QFaceDTUtils.QFaceDTResult();
        faceUtils.DetectFaceByImage(sourcePath, result);
        return result;
    }

    /**
     * The roll angle of the first face found, in degrees; 0 when none was found.
     */
    public float getFaceAngle(QFaceDTUtils.QFaceDTResult result) {
        if (result == null || result.faceCount <= 0 || result.faceinfo.length == 0) {
            return 0;
        }
        return result.faceinfo[0].faceAngle;
    }
}
