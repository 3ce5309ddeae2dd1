/*
 * Produces a segmentation mask for an image and then resizes image and mask together. A native
 * segmenter, created in the constructor from the model and work directories and destroyed by
 * release, writes the mask file and returns the bounding rect of the masked area. That rect drives
 * the preprocess arguments, and when a head rect is given under head type 2 its width also sets
 * the head width. On success only the processed mask path is added to the output.
 */
package app.engine.process;

import android.text.TextUtils;

import app.composite.util.CompositeUtils;
import app.engine.EngineConfig;
import app.engine.config.PreprocessConfig;
import app.engine.output.PreHandleOutput;
import app.engine.util.FileUtils;
import app.engine.util.PathUtils;
import xiaoying.engine.base.QSegmentUtils;
import xiaoying.engine.base.QUtils;
import xiaoying.utils.QRect;

/**
 * Generates the segmentation mask.
 */
public class MaskSegmenter implements Processor {
    private QSegmentUtils segmenter;
    public MaskSegmenter() {
        this.segmenter = new QSegmentUtils();
        this.segmenter.Create(EngineConfig.getModelDir(), EngineConfig.getWorkDir(), "");
    }

    @Override
    public void release() {
        segmenter.Destroy();
    }

    public int segmentMask(int targetIndex,
                           final String workDir,
                           final String rectDstPath,
                           final String dstPath,
                           PreHandleOutput output,
                           PreprocessConfig config,
                           QRect head) {
        if (config == null || TextUtils.isEmpty(rectDstPath)
                || !FileUtils.exists(rectDstPath)) {
            return 1;
        }
        String maskPath = workDir + "mask-"
                + System.currentTimeMillis() + PathUtils.getNameSuffix(rectDstPath) + ".PNG";

        String maskDstPath = workDir + "maskOut-"
                + System.currentTimeMillis() + PathUtils.getNameSuffix(rectDstPath) + ".PNG";
        int result = 0;
        // The segmenter writes the mask to maskPath itself and returns its bounds; an empty rect
        // is reported as 401.
        QRect face = segmenter.GetMaskRectByImgPath(rectDstPath, maskPath, 0);

        if (CompositeUtils.isEmptyRect(face)) {
            //The mask is not certain. return.
            return 401;
        }
        QUtils.PreprocessArgs args = PreprocessUtils.buildPreprocessArgs(face, null, config);
        if (config.enabled && config.head != null && config.head.type == 2 && head != null) {
            // One tenth of the head rect's width, with integer division: a head 250 wide gives 25.
            args.geo.headWidth = (head.right - head.left)/10;
        }
        if (args.targetHeight == 0 || args.targetWidth == 0) {
            //Of course, the ratio is auto.
            FileUtils.copyFile(rectDstPath, dstPath);
            FileUtils.copyFile(maskPath, maskDstPath);
            result = 0;
        } else {
            result = QUtils.preprocessImg(EngineConfig.getModelDir(), rectDstPath, dstPath, args);
            if (result != 0) {
                return result;
            }
            result = QUtils.preprocessImg(EngineConfig.getModelDir(), maskPath, maskDstPath, args);
        }
        if (result != 0) {
            return result;
        }

        output.addFile(maskDstPath);
        return 0;
    }
}
