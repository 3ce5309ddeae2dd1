/*
 * Segments heads in a prepared image and turns them into mask files or result items on a
 * PreHandleOutput, using one segmentation handle made in the constructor and kept until release.
 * segment dispatches on the flow type. The single-head path saves one mask, then crops or scales
 * image and mask with the same preprocess arguments so they stay aligned. The all-heads path
 * copies the image untouched and emits one item per detected head. Each path returns 0 on success
 * or a nonzero code.
 */
package app.engine.process;

import android.graphics.Point;
import android.text.TextUtils;

import com.dordeno.mobile.component.common.AIPoint;
import com.dordeno.mobile.component.seghead.QESegHeadClient;
import com.dordeno.mobile.engine.composite.model.CompositeModel;

import lib.mobile.component.impl.segment.AISegParam;
import lib.mobile.component.impl.seghead.AISegHead;
import app.ai.seghead.SegHeadMask;
import app.ai.seghead.SegHeadResult;
import app.engine.EngineConfig;
import app.engine.config.PreprocessConfig;
import app.engine.config.ProcessParams;
import app.engine.output.PreHandleOutput;
import app.engine.output.ResultItem;
import app.engine.util.FileUtils;
import app.engine.util.PathUtils;
import xiaoying.engine.base.QUtils;
import xiaoying.utils.QPoint;
import xiaoying.utils.QRect;
import xiaoying.utils.QSize;

/**
 * Segments heads and writes their masks.
 */
public class HeadSegmenter implements Processor {
    private AISegHead segHead = null;
    public HeadSegmenter() {
        this.segHead = QESegHeadClient.createAISegHead(new AISegParam());
    }

    @Override
    public void release() {
        segHead.release();
    }

    /**
     * Flow type 5 segments a single head, flow type 100 segments all heads.
     */
    public int segment(final int flowType,
                       int targetIndex,
                       final String workDir,
                       final String rectDstPath,
                       final String dstPath,
                       CompositeModel model,
                       final PreHandleOutput output,
                       final ProcessParams params,
                       PreprocessConfig preprocessConfig) {
        // Any flow type other than 5 or 100 is rejected with 302 before any file is touched.
        if (flowType == 5) {
            return segmentHeadSingle(targetIndex, workDir, rectDstPath, dstPath, model,
                    output, params, preprocessConfig);
        } else if (flowType == 100){
            return segmentHeads(targetIndex, workDir, rectDstPath, dstPath, model, output, params, preprocessConfig);
        } else {
            return 302;
        }
    }

    private int segmentHeadSingle(int targetIndex, final String workDir, String rectDstPath, String dstPath, CompositeModel model, final PreHandleOutput output, final ProcessParams params, PreprocessConfig preprocessConfig) {
        if (params == null
                || TextUtils.isEmpty(rectDstPath)
                || !FileUtils.exists(rectDstPath)) {
            return 1;
        }

        // The raw mask and the preprocessed mask get separate paths; only the latter is added to
        // the output.
        String maskPath = workDir + "seghead_mask-"
                + System.currentTimeMillis() + PathUtils.getNameSuffix(rectDstPath) + ".PNG";
        String maskDstPath = workDir + "seghead_maskOut-"
                + System.currentTimeMillis() + PathUtils.getNameSuffix(rectDstPath) + ".PNG";
        // The model's head point, when present, is passed as a hint; a null model passes null.
        SegHeadMask headResult = this.segHead.segmentSingle(FileUtils.resolvePath(EngineConfig.getWorkDir(), rectDstPath),
                model != null ? model.getHeadPoint() : null);
        if (headResult == null || headResult.bitmap == null) {
            return 501;
        }

        // Both the box and the head point feed the preprocess arguments below, so missing either
        // is reported as 502 before anything is saved.
        if (headResult.rect == null || headResult.headPoint == null) {
            return 502;
        }

        FileUtils.saveBitmap(EngineConfig.getWorkDir(), maskPath, headResult.bitmap, 100);
        try {
            if (headResult.bitmap != null && !headResult.bitmap.isRecycled()) {
                headResult.bitmap.recycle();
            }
        } catch (Throwable throwable) {
            //Ignore.
        }
        int result;
        // The segmenter's box is origin plus size while QRect holds edges; for example ix 40 and
        // width 100 give left 40 and right 140.
        QRect face = new QRect();
        face.left = headResult.rect.ix;
        face.right = face.left + headResult.rect.width;
        face.top = headResult.rect.iy;
        face.bottom = face.top + headResult.rect.height;
        QUtils.PreprocessArgs args = PreprocessUtils.buildPreprocessArgs(
                face, new Point(headResult.headPoint.ix, headResult.headPoint.iy), preprocessConfig);

        // A zero target width or height means no resize is configured, so image and mask are
        // copied as they are.
        if (args.targetHeight == 0 || args.targetWidth == 0) {
            //Of course, the ratio is auto.
            FileUtils.copyFile(rectDstPath, dstPath);
            FileUtils.copyFile(maskPath, maskDstPath);
            result = 0;
        } else {
            // The image goes first; if it fails the mask is skipped and that code is returned.
            // Both share args so the mask matches the image.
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

    private int segmentHeads(int targetIndex, final String workDir, String rectDstPath, String dstPath, CompositeModel model,
                             final PreHandleOutput output, final ProcessParams params, PreprocessConfig preprocessConfig) {
        // Unlike the single path, this one requires a preprocess config and a head section in
        // params.
        if (preprocessConfig == null || params.head == null || TextUtils.isEmpty(rectDstPath)
                || !FileUtils.exists(rectDstPath)) {
            return 1;
        }

        // Once the inputs pass, the image is copied to its destination unchanged; only the masks
        // are new output.
        FileUtils.copyFile(rectDstPath, dstPath);
        SegHeadResult headResult;

        AIPoint pos =  new AIPoint();
        // Head mode picks the point given to segmentAll: mode 1 gives (0, 0), mode 2 gives the
        // model's head point when the model has one, and every other case gives (-1, -1).
        if (params.head.mode == 1) {
            pos.ix = 0;
            pos.iy = 0;
        } else if (params.head.mode == 2
                && model != null && model.getHeadPoint() != null) {
            pos.ix = model.getHeadPoint().ix;
            pos.iy = model.getHeadPoint().iy;
        } else {
            pos.ix = -1;
            pos.iy = -1;
        }

        headResult = this.segHead.segmentAll(FileUtils.resolvePath(EngineConfig.getWorkDir(),
                rectDstPath), pos, params.head.headSize);

        // The count must equal the mask array length because the loop below indexes masks up to
        // count; zero or negative counts are reported as 501.
        if (headResult == null || headResult.masks == null
                || headResult.count <= 0 || headResult.count != headResult.masks.length) {
            return 501;
        }

        int count = headResult.count;
        for (int index = 0; index < count; index++) {
            SegHeadMask mask = headResult.masks[index];
            ResultItem item = new ResultItem();
            String maskPath = workDir + "seghead_mask-" + targetIndex + "-" + index + "-"
                    + System.currentTimeMillis() + PathUtils.getNameSuffix(rectDstPath) + ".PNG";
            FileUtils.saveBitmap(EngineConfig.getWorkDir(), maskPath, mask.bitmap, 100);
            item.path = maskPath;
            item.size = new QSize(mask.rect.width, mask.rect.height);
            item.point = new QPoint(mask.headPoint.ix, mask.headPoint.iy);
            // The offset is the head point relative to the mask box origin: a point at (150, 90)
            // with box origin (100, 50) gives (50, 40).
            item.offset = new QPoint(mask.headPoint.ix - mask.rect.ix,
                    mask.headPoint.iy - mask.rect.iy);
            output.addItem(targetIndex, item);
            try {
                if (mask.bitmap != null && !mask.bitmap.isRecycled()) {
                    mask.bitmap.recycle();
                }
            } catch (Throwable throwable) {
                //Ignore.
            }
        }

        return 0;
    }
}
