/*
 * Runs an image-preprocessing plan on the device with a set of AI processors. checkRequest and
 * getAvailableModelCodes only probe whether the client libraries can load. processTasks walks the
 * plan's steps, picks input files by step index, and hands each file to processItem. processItem
 * runs the step's targets in a chain, where each output file becomes the next target's input, then
 * copies the last result to the output path. Processors are built lazily by initAi, kept in
 * instance fields, and freed by release; status codes are plain ints, with 0 for success and the
 * first nonzero code ending the work.
 */
package com.dordeno.mobile.engine.composite.local.localpre;

import android.graphics.Bitmap;
import android.text.TextUtils;

import lib.mobile.component.impl.segment.AISegParam;
import lib.mobile.component.impl.seghead.AISegHead;
import app.media.engine.ai.seghead.SegHeadOutput;
import appcontext.AppContextHolder;
import app.media.engine.composite.local.preprocess.model.ProcessPlan;
import app.media.engine.composite.local.preprocess.model.ProcessStep;
import app.media.engine.composite.local.preprocess.model.ProcessTarget;
import app.composite.core.rule.ProjectData;
import app.engine.output.PreHandleOutput;
import app.engine.process.ClothSegmenter;
import app.engine.process.FaceDetector;
import app.engine.process.HeadSegmenter;
import app.engine.process.ImageSourceProcessor;
import app.engine.process.MaskSegmenter;
import app.engine.process.PreprocessUtils;
import app.engine.process.SmartCropProcessor;
import app.engine.util.FileUtils;

import com.dordeno.mobile.component.facelandmark.QEFaceClient;
import com.dordeno.mobile.component.facemorphing.QEFaceMorphingClient;
import com.dordeno.mobile.component.taldedex.QETaldeDexClient;
import com.dordeno.mobile.component.seghead.QESegHeadClient;
import com.dordeno.mobile.component.segment.QESegmentClient;
import com.dordeno.mobile.component.smarttrim.QESmartClient;
import com.dordeno.mobile.engine.composite.model.CompositeModel;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

import xiaoying.utils.QRect;

public class LocalPre {

    /**
     * Face has a processor and a library probe but no entry in modelCodes, so
     * getAvailableModelCodes never reports it.
     */
    public enum AIType {
        Crop,
        Segment,
        Face,
        SegHead,
        TaldeDex,
        FaceMorphing
    }

    /**
     * Filled once in the static block and never changed afterwards; getAvailableModelCodes returns
     * these strings as they stand.
     */
    private static final Map<AIType, String> modelCodes = new HashMap<>();

    static {
        modelCodes.put(AIType.Crop, "1");
        modelCodes.put(AIType.Segment, "2");
        modelCodes.put(AIType.SegHead, "100");
        modelCodes.put(AIType.TaldeDex, "15");
        modelCodes.put(AIType.FaceMorphing, "13");
    }

    /**
     * Each processor stays null until initAi first needs it, and release sets it back to null, so
     * the next initAi builds a new one.
     */
    private SmartCropProcessor cropAi;
    private MaskSegmenter segmentAi;
    private FaceDetector faceAi;
    private HeadSegmenter segHeadAi;
    private ClothSegmenter taldeDexAi;
    private ImageSourceProcessor faceMorphingAi;

    // touching the client classes fails when their libraries are missing
    private static int checkAvailability(AIType type) {
        try {
            // SegHead, TaldeDex and FaceMorphing probe several client classes, because each of
            // them also depends on the face or segment libraries.
            if (type == AIType.Crop) {
                QESmartClient.class.toString();
            } else if (type == AIType.Segment) {
                QESegmentClient.class.toString();
            } else if (type == AIType.Face) {
                QEFaceClient.class.toString();
            } else if (type == AIType.SegHead) {
                QEFaceClient.class.toString();
                QESegmentClient.class.toString();
                QESegHeadClient.class.toString();
            } else if (type == AIType.TaldeDex) {
                QEFaceClient.class.toString();
                QESegmentClient.class.toString();
                QETaldeDexClient.class.toString();
            } else if (type == AIType.FaceMorphing) {
                QEFaceClient.class.toString();
                QEFaceMorphingClient.class.toString();
            } else {
                // Every enum constant has its own branch, so this code is reached only for a null
                // type.
                return 302;
            }
            return 0;
        } catch (Throwable e) {
            return 303;
        }
    }

    /**
     * Returns 0 when there are no steps or every target's libraries load. Returns 1 for a null
     * step or a step without targets, 302 for an unknown target type, and 303 when a needed
     * library fails. Stops at the first nonzero result; projectData.config must be non-null.
     */
    public static int checkRequest(ProjectData projectData) {
        ProcessPlan plan = projectData.config;
        ProcessStep[] steps = plan.steps;
        if (steps == null || steps.length < 1) {
            return 0;
        }
        int result = 0;
        for (ProcessStep step : steps) {
            if (step == null) {
                return 1;
            }
            ProcessTarget[] targets = step.targets;
            if (targets == null || targets.length < 1) {
                return 1;
            }
            for (ProcessTarget target : targets) {
                // Type 1 or 16 means Crop, 2 Segment, 5 or 100 SegHead, 15 TaldeDex and 13
                // FaceMorphing; processItem uses the same mapping. Any other type gives 302.
                if (target.type == 1 || target.type == 16) {
                    result = checkAvailability(AIType.Crop);
                } else if (target.type == 2) {
                    result = checkAvailability(AIType.Segment);
                } else if (target.type == 5 || target.type == 100) {
                    result = checkAvailability(AIType.SegHead);
                } else if (target.type == 15) {
                    result = checkAvailability(AIType.TaldeDex);
                } else if (target.type == 13) {
                    result = checkAvailability(AIType.FaceMorphing);
                } else {
                    result = 302;
                }
                // The scan stops at the first failing target. For targets of types 2 and 7, type 2
                // checks out as 0, type 7 yields 302, and 302 is returned without looking further.
                if (result != 0) {
                    return result;
                }
            }
        }
        return result;
    }

    /**
     * Returns 0 when head segmentation yields a bitmap that is written back to imagePath, and 503
     * otherwise. The result bitmap is recycled together with the input.
     */
    private int removeHeadBackground(String imagePath) {
        // This call only makes sure the head-segmentation client is initialised; the segmenter
        // actually used is created below and released after one call.
        int result = initAi(AIType.SegHead);
        if (result != 0) {
            return result;
        }

        AISegHead HeadSeg = QESegHeadClient.createAISegHead(new AISegParam());
        // No mask is supplied, so the segmenter works from the input image alone.
        Bitmap bitmapMask = null;
        Bitmap bitmapIn = FileUtils.decodeBitmap(AppContextHolder.getContext(), imagePath);
        SegHeadOutput output = HeadSeg.segment(bitmapIn, bitmapMask);
        HeadSeg.release();

        if (output != null && output.bitmap != null) {
            // The image is saved at quality 100 over imagePath itself, so the later targets in
            // processItem read the image with its background removed.
            boolean written = FileUtils.saveBitmap(null, imagePath, output.bitmap, 100);
            if (bitmapIn != null && !bitmapIn.isRecycled()) {
                bitmapIn.recycle();
            }
            if (output.bitmap != null && !output.bitmap.isRecycled()) {
                output.bitmap.recycle();
            }

            return written ? 0 : 503;
        } else {
            return 503;
        }
    }

    /**
     * Each type is only probed for loadable classes; nothing is initialised. The list order
     * follows the HashMap's iteration order, which is not fixed.
     */
    public static List<String> getAvailableModelCodes() {
        List<String> availableModels = new ArrayList<>();
        Set<AIType> aiTypes = modelCodes.keySet();
        for (AIType type : aiTypes) {
            if (checkAvailability(type) == 0) {
                availableModels.add(modelCodes.get(type));
            }
        }
        return availableModels;
    }

    /**
     * Runs one step on one source file and writes the final result to outFilePath. It returns 1
     * for a step with no targets, 305 when no result file exists at the end, and otherwise the
     * first nonzero code from a processor.
     */
    private int processItem(
            int index,
            String pictureDir,
            String srcPath,
            String outFilePath,
            CompositeModel model,
            PreHandleOutput debugData, ProcessStep step) {
        if (step == null || step.targets == null || step.targets.length < 1) {
            return 1;
        }
        String latestPath = srcPath;
        // When resolvePath gives an empty result, the step works on srcPath unchanged.
        String realPath = FileUtils.resolvePath(pictureDir, srcPath);
        if (!TextUtils.isEmpty(realPath)) {
            latestPath = realPath;
        }
        int result = 0;
        // Holds the path of the last file a target was asked to write. It stays empty when no
        // target runs, which ends in 305.
        String tmpPath = "";
        // the first crop target runs before all other targets
        for (ProcessTarget target : step.targets) {
            int type = target.type;
            if (type != 1 && type != 16) {
                continue;
            }
            // Temporary names combine the current millisecond time with the current file name, in
            // the picture directory.
            tmpPath = pictureDir + "temp-" + System.currentTimeMillis() + FileUtils.getFileName(latestPath) + ".PNG";
            result = initAi(AIType.Crop);
            if (result != 0) {
                return result;
            }
            result = cropAi.cropImage(latestPath, tmpPath, target.params);
            if (result != 0) {
                return result;
            }
            // When the crop wrote no file, the chain goes on with the uncropped image.
            if (FileUtils.isFileExists(tmpPath)) {
                latestPath = tmpPath;
            }
            // remove head background
            if (model != null && model.getHeadPoint() != null) {
                result = removeHeadBackground(latestPath);
                if (result != 0) {
                    return result;
                }
            }
            // Only the first crop target is run; later crop targets are skipped here and also
            // skipped by the second loop.
            break;
        }
        // The remaining targets run in array order, and each one reads the newest file in
        // latestPath.
        for (ProcessTarget target : step.targets) {
            int type = target.type;
            if (type == 1 || type == 16) {
                continue;
            }
            String srcAnchor = latestPath;
            String dstAnchor = pictureDir + "temp-" + System.currentTimeMillis() + FileUtils.getFileName(latestPath) + ".PNG";
            if (target.type == 2) {
                result = initAi(AIType.Segment);
                if (result != 0) {
                    return result;
                }
                QRect faceRect = null;
                // A face rectangle is looked up only in segment mode 2. When detection fails, or
                // finds no faces so that faceinfo[0] throws, faceRect stays null and segmentation
                // goes ahead without it.
                if (step.hasSegOption && step.segOption != null && step.segOption.mode == 2) {
                    result = initAi(AIType.Face);
                    if (result != 0) {
                        return result;
                    }
                    try {
                        faceRect = faceAi.detectFaces(latestPath).faceinfo[0].faceRect;
                    } catch (Throwable e) {
                        e.printStackTrace();
                    }
                }
                result = segmentAi.segmentMask(index, pictureDir, srcAnchor, dstAnchor, debugData, step, faceRect);
            } else if (target.type == 100 || target.type == 5) {
                result = initAi(AIType.SegHead);
                if (result != 0) {
                    return result;
                }
                result = segHeadAi.segment(target.type, index, pictureDir, srcAnchor, dstAnchor, model, debugData, target, step);
            } else if (target.type == 15) {
                result = initAi(AIType.TaldeDex);
                if (result != 0) {
                    return result;
                }
                result = taldeDexAi.segmentCloth(index, pictureDir, srcAnchor, dstAnchor, debugData, target);
            } else if (target.type == 13) {
                result = initAi(AIType.Face);
                if (result != 0) {
                    return result;
                }
                // Face morphing needs a detected face in the current image; otherwise the item
                // fails with 306.
                if (!faceAi.hasFace(srcAnchor)) {
                    return 306;
                }
                result = initAi(AIType.FaceMorphing);
                if (result != 0) {
                    return result;
                }
                result = faceMorphingAi.prepareSource(debugData, target);
                if (result != 0) {
                    return result;
                }
                // the current image stays the output of this target
                dstAnchor = srcAnchor;
            } else {
                return 302;
            }
            if (result != 0) {
                return result;
            } else {
                // tmpPath advances even when the processor wrote no file, so a missing last output
                // leads to 305 below. For targets [1, 2], the crop writes temp file A,
                // segmentation reads A and writes B, and B is copied to outFilePath.
                tmpPath = dstAnchor;
                if (FileUtils.isFileExists(dstAnchor)) {
                    latestPath = dstAnchor;
                }
            }
        }
        if (!TextUtils.isEmpty(tmpPath) && FileUtils.isFileExists(tmpPath)) {
            FileUtils.copyFile(tmpPath, outFilePath);
            return result;
        } else {
            return 305;
        }
    }

    /**
     * Creates each processor at most once until release and initialises its client library first.
     * TaldeDex and FaceMorphing also initialise the face client. A loading failure returns 303 and
     * leaves the field null, so a later call tries again.
     */
    private int initAi(AIType type) {
        try {
            if (type == AIType.Crop) {
                if (cropAi == null) {
                    QESmartClient.init(AppContextHolder.getContext());
                    cropAi = new SmartCropProcessor();
                }
            } else if (type == AIType.Segment) {
                if (segmentAi == null) {
                    QESegmentClient.init(AppContextHolder.getContext());
                    segmentAi = new MaskSegmenter();
                }
            } else if (type == AIType.Face) {
                if (faceAi == null) {
                    QEFaceClient.init(AppContextHolder.getContext());
                    faceAi = new FaceDetector();
                }
            } else if (type == AIType.SegHead) {
                if (segHeadAi == null) {
                    QESegHeadClient.init(AppContextHolder.getContext());
                    segHeadAi = new HeadSegmenter();
                }
            } else if (type == AIType.TaldeDex) {
                if (taldeDexAi == null) {
                    QEFaceClient.init(AppContextHolder.getContext());
                    QETaldeDexClient.init(AppContextHolder.getContext());
                    taldeDexAi = new ClothSegmenter();
                }
            } else if (type == AIType.FaceMorphing) {
                if (faceMorphingAi == null) {
                    QEFaceClient.init(AppContextHolder.getContext());
                    QEFaceMorphingClient.init(AppContextHolder.getContext());
                    faceMorphingAi = new ImageSourceProcessor();
                }
            } else {
                // Reached only for a null type, as in checkAvailability.
                return 302;
            }
            return 0;
        } catch (Throwable e) {
            return 303;
        }
    }

    public int processTasks(
            String tempSubFolder,
            List<String> inputFiles,
            List<String> fileList,
            CompositeModel model,
            PreHandleOutput debugData,
            ProcessPlan plan) {
        // Without steps, the inputs are passed through unchanged as the output list.
        if (plan == null || plan.steps == null || plan.steps.length < 1) {
            fileList.addAll(inputFiles);
            return 0;
        }
        int result = 0;
        for (ProcessStep step : plan.steps) {
            // A positive index picks one input, counting from 1, and wraps with modulo. With 3
            // inputs and index 5, index becomes 4 and 4 % 3 = 1 picks the second file, while
            // processItem still receives 4.
            if (step.index > 0) {
                int index = step.index - 1;
                String srcPath = inputFiles.get(index % inputFiles.size());
                String dstPath = tempSubFolder + "output-" + System.currentTimeMillis() + FileUtils.getBaseName(srcPath) + ".PNG";
                result = processItem(index, tempSubFolder, srcPath, dstPath, model, debugData, step);
                // On failure the method returns at once; outputs already appended stay in
                // fileList.
                if (result != 0) {
                    return result;
                }
                fileList.add(dstPath);
            } else {
                // An index of 0 or less applies the step to every input in order, adding one
                // output per input.
                for (int i = 0; i < inputFiles.size(); i++) {
                    String srcPath = inputFiles.get(i % inputFiles.size());
                    String dstPath = tempSubFolder + "output-" + System.currentTimeMillis() + FileUtils.getBaseName(srcPath) + ".PNG";
                    result = processItem(i, tempSubFolder, srcPath, dstPath, model, debugData, step);
                    if (result != 0) {
                        return result;
                    }
                    fileList.add(dstPath);
                }
            }
        }
        return result;
    }

    /**
     * Releases every processor that was created and clears its field, so the same LocalPre can run
     * more tasks later and will rebuild processors on demand.
     */
    public void release() {
        if (cropAi != null) {
            cropAi.release();
            cropAi = null;
        }
        if (segmentAi != null) {
            segmentAi.release();
            segmentAi = null;
        }
        if (faceAi != null) {
            faceAi.release();
            faceAi = null;
        }
        if (segHeadAi != null) {
            segHeadAi.release();
            segHeadAi = null;
        }
        if (taldeDexAi != null) {
            taldeDexAi.release();
            taldeDexAi = null;
        }
        if (faceMorphingAi != null) {
            faceMorphingAi.release();
            faceMorphingAi = null;
        }
    }
}
