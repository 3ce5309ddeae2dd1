/*
 * Wraps one native segmentation handle, created in the constructor from a SegmentConfig and used
 * by most instance methods until XYAIReleaseSegHandler frees it. Mask methods convert an input
 * Bitmap to an AIFrameInfo, call the matching QSegment native function with the handle, and
 * convert the filled output frame back to a Bitmap. Overloads taking checkMaskThreshold also run
 * QSegment.checkMaskContainObject on the result and hand null to frameInfo2Bitmap when no
 * connected region is large enough.
 */
package com.dordeno.mobile.component.segment;

import android.graphics.Bitmap;

import com.util.engine.base.segment.SegmentConfig;

import com.dordeno.mobile.component.common.AIBoundaryPoints;
import com.dordeno.mobile.component.common.AIFrameInfo;

/**
 * 人像抠图能力类
 *
 * 提供边缘检测、mask生成、保存等相关方法
 */
public class AISegment {
    private long handle;

    public AISegment(SegmentConfig config) {
        handle = XYAICreateHandler(config);
    }

    private long XYAICreateHandler(SegmentConfig config) {
        // Copies SegmentConfig into the native config: the mask channel count is 1 when
        // singleChannel is set and 4 otherwise, and mSegType is fixed at 0, the key
        // QESegmentClient registers its SegmentCreator under.
        AISegCfg cfg = new AISegCfg();
        cfg.mSegType = 0;
        cfg.funcPtr = config.funcPtr;
        cfg.userPtr = config.userPtr;
        cfg.mMaskChannel = config.singleChannel ? 1 : 4;
        cfg.mFuzzyRadius = config.fuzzyRadius;
        return _BaseSegManager.createSegHandler(cfg);
    }

    /**
     * find connetion domain from bitmap,
     *
     * @param input
     *            bitmap
     *
     * @param para
     *
     * @return
     */
    public QSegLabelContainer XYAIConnectComponentLabel(Bitmap input, int[] para, int labelMode) {
        // Labels connected regions of the bitmap into the returned container and needs no handle;
        // QSegment.checkMaskContainObject calls the same native function with a para array of
        // width*height entries.
        AIFrameInfo input_frame = AIFrameInfo.bitmap2FrameInfo(input,false);
        QSegLabelContainer container = new QSegLabelContainer();
        QSegment.XYAIConnectComponentLabel(input_frame, para, labelMode,container);
        return container;
    }


    public Bitmap XYAIGetImageMaskFromBuffer(Bitmap bitmap, int flag){
        AIFrameInfo input_frame = AIFrameInfo.bitmap2FrameInfo(bitmap,false);
        AIFrameInfo outputFrame = new AIFrameInfo();
        // The native return code is ignored, so the Bitmap is built from whatever outputFrame
        // holds afterwards.
        QSegment.XYAIGetImageMaskFromBuffer(handle,input_frame, flag, outputFrame);
        return AIFrameInfo.frameInfo2Bitmap(outputFrame);
    }

    public Bitmap XYAIGetImageMaskFromBuffer(Bitmap inputframe, int seg_flag, float checkMaskThreshold){
        AIFrameInfo input_frame = AIFrameInfo.bitmap2FrameInfo(inputframe,false);
        AIFrameInfo outputFrame = new AIFrameInfo();
        QSegment.XYAIGetImageMaskFromBuffer(handle,input_frame, seg_flag, outputFrame);
        // Keeps the mask only if some region's bounding box exceeds the threshold share of the
        // frame area: for a 100x100 mask and threshold 0.1 the box must exceed 1000 pixels, so
        // 40x30 = 1200 passes and 30x30 = 900 does not.
        return AIFrameInfo.frameInfo2Bitmap(QSegment.checkMaskContainObject(0, outputFrame, checkMaskThreshold) ? outputFrame : null);
    }


    /**
     * XYAIGetImageMaskFromPath.
     *
     * Get Object Mask from Image Path,
     *
     * @param filePath  image path
     * @param seg_flag
     * @return
     */
    public Bitmap XYAIGetImageMaskFromPath(String filePath, int seg_flag) {
        AIFrameInfo outputFrame = new AIFrameInfo();
        QSegment.XYAIGetImageMaskFromPath(handle,filePath,seg_flag,outputFrame);
        return AIFrameInfo.frameInfo2Bitmap(outputFrame);
    }

    public Bitmap XYAIGetImageMaskFromPath(String filePath, int seg_flag, float checkMaskThreshold) {
        AIFrameInfo outputFrame = new AIFrameInfo();
        QSegment.XYAIGetImageMaskFromPath(handle,filePath,seg_flag,outputFrame);
        return AIFrameInfo.frameInfo2Bitmap(QSegment.checkMaskContainObject(0, outputFrame, checkMaskThreshold) ? outputFrame : null);
    }


    /**
     * XYAIGetMaskBoundaryPoints.
     * <p/>
     * Generate Mask Boundary Points.
     *
     * @param mask  single-channel input
     * @param width
     * @param height
     * @param container
     * @return
     */
    public QAISegBoundaryPoints XYAIGetMaskBoundaryPoints(int[] mask, int width, int height,QSegLabelContainer container) {
        QAISegBoundaryPoints out = new QAISegBoundaryPoints();
        QSegment.XYAIGetMaskBoundaryPoints(mask,width,height,container, out);

        return out;
    }

    public AIBoundaryPoints XYAIGetMaxMaskBoundaryPoints(Bitmap maskInf) {
        AIFrameInfo input_frame = AIFrameInfo.bitmap2FrameInfo(maskInf,false);
        // Returns the native result object as it comes back, with no handle involved.
        AIBoundaryPoints easyout = QSegment.XYAIGetMaxMaskBoundaryPoints(input_frame);
        return easyout;
    }

    /**
     * XYAIGetVideoFrameMaskFromBuffer.
     * <p/>
     * Get Object Mask from Video for specific frame,
     *
     * @param image      input image
     * @param cur_factor
     * @param seg_flag
     * @param reflash
     * @return
     */
    public Bitmap XYAIGetVideoFrameMaskFromBuffer(Bitmap image, int cur_factor, int seg_flag, boolean reflash) {
        return this.XYAIGetVideoFrameMaskFromBuffer(AIFrameInfo.bitmap2FrameInfo(image,false),cur_factor, seg_flag, reflash);
    }

    public Bitmap XYAIGetVideoFrameMaskFromBuffer(Bitmap image, int cur_factor, int seg_flag, boolean reflash,float checkMaskThreshold) {
        AIFrameInfo input_frame = AIFrameInfo.bitmap2FrameInfo(image,false);
        AIFrameInfo outputFrame = new AIFrameInfo();
        int ret = QSegment.XYAIGetVideoFrameMaskFromBuffer(handle,input_frame, cur_factor,seg_flag,reflash, outputFrame);
        // Unlike the other video overloads, a nonzero native return code yields null before any
        // threshold check is made.
        if(ret == 0){
            return AIFrameInfo.frameInfo2Bitmap(QSegment.checkMaskContainObject(0, outputFrame, checkMaskThreshold) ? outputFrame : null);
        }
        return null;
    }


    /**
     * The Bitmap overload without a threshold delegates here; the native return code is ignored.
     */
    public Bitmap XYAIGetVideoFrameMaskFromBuffer(AIFrameInfo input_frame, int cur_factor, int seg_flag, boolean reflash) {
        AIFrameInfo outputFrame = new AIFrameInfo();
        QSegment.XYAIGetVideoFrameMaskFromBuffer(handle,input_frame, cur_factor, seg_flag,reflash, outputFrame);
        return AIFrameInfo.frameInfo2Bitmap(outputFrame);
    }

    /**
     * XYAIReleaseSegHandler.
     * <p/>
     * Release Handle
     */
    public void XYAIReleaseSegHandler() {
        // Frees the native segmenter; the image mask, video mask and XYAISegSet methods all pass
        // this handle, so they belong before this call.
        QSegment.XYAIReleaseHandler(handle);
    }

    public int XYAISaveMask(Bitmap input, String filePath, int type, int quality){
        // type and quality fill the native parameters named maskChannel and mFuzzyRadius.
        return QSegment.XYAISaveMask(AIFrameInfo.bitmap2FrameInfo(input,false),filePath,type,quality);
    }

    public void XYAISegSet(int type, int needRestCnt){
        QSegment.XYAISegSet(handle,type,needRestCnt);
    }

}
