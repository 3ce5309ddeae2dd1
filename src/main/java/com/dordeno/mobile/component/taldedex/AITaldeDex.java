/*
 * Wraps one native segmentation handle built with segment type 5 through _BaseSegManager. Each
 * mask method converts the input Bitmap to an AIFrameInfo, calls QSegment with the handle, and
 * turns the filled mask frame back into a Bitmap; the score variants add a presence check. The
 * save, labelling and boundary helpers work on bitmaps alone and never use the handle. Build it
 * through QETaldeDexClient, whose init registers the type 5 creator, and call
 * XYAIReleaseSegHandler when finished.
 */
package com.dordeno.mobile.component.taldedex;

import android.graphics.Bitmap;

import lib.mobile.component.impl.segment.AISegParam;

import com.dordeno.mobile.component.common.AIBoundaryPoints;
import com.dordeno.mobile.component.common.AIFrameInfo;
import com.dordeno.mobile.component.segment.AISegCfg;
import com.dordeno.mobile.component.segment.QAISegBoundaryPoints;
import com.dordeno.mobile.component.segment.QSegLabelContainer;
import com.dordeno.mobile.component.segment.QSegment;
import com.dordeno.mobile.component.segment._BaseSegManager;

public class AITaldeDex {

    /**
     * Native handle from _BaseSegManager, set once in the constructor and passed to every QSegment
     * mask, set and release call.
     */
    private long handle;

    public AITaldeDex(AISegParam param) {
        handle = XYAICreateHandler(param);
    }

    /**
     * Copies funcPtr, userPtr and fuzzyRadius straight from the caller; only the mask channel
     * count is derived.
     */
    private long XYAICreateHandler(AISegParam param) {
        AISegCfg segCfg = new AISegCfg();
        segCfg.mSegType = 5;
        segCfg.funcPtr = param.funcPtr;
        segCfg.userPtr = param.userPtr;
        // single channel mask uses 1 channel, otherwise 4
        if (param.singleChannel)
            segCfg.mMaskChannel = 1;
        else
            segCfg.mMaskChannel = 4;

        segCfg.mFuzzyRadius = param.fuzzyRadius;

        return _BaseSegManager.createSegHandler(segCfg);
    }

    public Bitmap XYAIGetImageMaskFromBuffer(Bitmap bmp, int colorSpace, float score) {
        AIFrameInfo bmpFrameInfo = AIFrameInfo.bitmap2FrameInfo(bmp, false);
        AIFrameInfo maskFrameInfo = new AIFrameInfo();
        QSegment.XYAIGetImageMaskFromBuffer(handle, bmpFrameInfo, colorSpace, maskFrameInfo);
        // The score check passes 7, the same value QETaldeDexClient.getAiType returns. If the mask
        // fails the check, frameInfo2Bitmap gets null instead of the mask.
        boolean isScoreOK = QSegment.checkMaskContainObject(7, maskFrameInfo, score);
        return AIFrameInfo.frameInfo2Bitmap(isScoreOK ? maskFrameInfo : null);
    }

    /**
     * Same as the scored overload but without the presence check, so whatever mask the native call
     * fills is returned.
     */
    public Bitmap XYAIGetImageMaskFromBuffer(Bitmap bmp, int colorSpace) {
        AIFrameInfo bmpFrameInfo = AIFrameInfo.bitmap2FrameInfo(bmp, false);
        AIFrameInfo maskFrameInfo = new AIFrameInfo();
        QSegment.XYAIGetImageMaskFromBuffer(handle, bmpFrameInfo, colorSpace, maskFrameInfo);
        return AIFrameInfo.frameInfo2Bitmap(maskFrameInfo);
    }

    /**
     * The image is read from the file path in native code, so no Bitmap conversion happens on the
     * way in.
     */
    public Bitmap XYAIGetImageMaskFromPath(String path, int colorSpace) {
        AIFrameInfo maskFrameInfo = new AIFrameInfo();
        QSegment.XYAIGetImageMaskFromPath(handle, path, colorSpace, maskFrameInfo);
        return AIFrameInfo.frameInfo2Bitmap(maskFrameInfo);
    }

    public Bitmap XYAIGetImageMaskFromPath(String path, int colorSpace, float score) {
        AIFrameInfo maskFrameInfo = new AIFrameInfo();
        QSegment.XYAIGetImageMaskFromPath(handle, path, colorSpace, maskFrameInfo);
        boolean isScoreOK = QSegment.checkMaskContainObject(7, maskFrameInfo, score);
        return AIFrameInfo.frameInfo2Bitmap(isScoreOK ? maskFrameInfo : null);
    }

    /**
     * frameIdx and lastMask go to native code unchanged; this class keeps no per-frame state of
     * its own.
     */
    public Bitmap XYAIGetVideoFrameMaskFromBuffer(Bitmap bmp, int colorSpace, int frameIdx, boolean lastMask) {
        AIFrameInfo bmpFrameInfo = AIFrameInfo.bitmap2FrameInfo(bmp, false);
        AIFrameInfo maskFrameInfo = new AIFrameInfo();
        QSegment.XYAIGetVideoFrameMaskFromBuffer(handle, bmpFrameInfo, colorSpace, frameIdx, lastMask, maskFrameInfo);
        return AIFrameInfo.frameInfo2Bitmap(maskFrameInfo);
    }

    public Bitmap XYAIGetVideoFrameMaskFromBuffer(Bitmap bmp, int colorSpace, int frameIdx, boolean lastMask, float score) {
        AIFrameInfo bmpFrameInfo = AIFrameInfo.bitmap2FrameInfo(bmp, false);
        AIFrameInfo maskFrameInfo = new AIFrameInfo();
        QSegment.XYAIGetVideoFrameMaskFromBuffer(handle, bmpFrameInfo, colorSpace, frameIdx, lastMask, maskFrameInfo);
        boolean isScoreOK = QSegment.checkMaskContainObject(7, maskFrameInfo, score);
        return AIFrameInfo.frameInfo2Bitmap(isScoreOK ? maskFrameInfo : null);
    }

    /**
     * Treats the given Bitmap as a mask and returns the native status code from saving it to
     * savePath.
     */
    public int XYAISaveMask(Bitmap bmp, String savePath, int paramType, int paramValue) {
        AIFrameInfo maskFrameInfo = AIFrameInfo.bitmap2FrameInfo(bmp, false);
        return QSegment.XYAISaveMask(maskFrameInfo, savePath, paramType, paramValue);
    }

    /**
     * Frees the native handle; the field keeps its old value, so no handle-based method may run
     * after this.
     */
    public void XYAIReleaseSegHandler() {
        QSegment.XYAIReleaseHandler(handle);
    }

    public void XYAISegSet(int key, int value) {
        QSegment.XYAISegSet(handle, key, value);
    }

    /**
     * Labels connected regions of the mask with the given thresholds and minPixel, filling a fresh
     * container that XYAIGetMaskBoundaryPoints can then take.
     */
    public QSegLabelContainer XYAIConnectComponentLabel(Bitmap maskImage, int[] thresholdArr, int minPixel) {
        AIFrameInfo maskInfo = AIFrameInfo.bitmap2FrameInfo(maskImage, false);
        QSegLabelContainer container = new QSegLabelContainer();
        QSegment.XYAIConnectComponentLabel(maskInfo, thresholdArr, minPixel, container);
        return container;
    }


    /**
     * Expects a container filled by XYAIConnectComponentLabel and returns the points in a new
     * QAISegBoundaryPoints.
     */
    public QAISegBoundaryPoints XYAIGetMaskBoundaryPoints(int[] colorFilterArr, int boundaryPointNum, int splitConnectComp, QSegLabelContainer container) {
        QAISegBoundaryPoints boundaryPoints = new QAISegBoundaryPoints();
        QSegment.XYAIGetMaskBoundaryPoints(colorFilterArr, boundaryPointNum, splitConnectComp, container, boundaryPoints);
        return boundaryPoints;
    }

    /**
     * Unlike the two-step label path, this takes the mask directly and returns the native result
     * as is.
     */
    public AIBoundaryPoints XYAIGetMaxMaskBoundaryPoints(Bitmap maskImage) {
        AIFrameInfo maskInfo = AIFrameInfo.bitmap2FrameInfo(maskImage, false);
        return QSegment.XYAIGetMaxMaskBoundaryPoints(maskInfo);
    }
}
