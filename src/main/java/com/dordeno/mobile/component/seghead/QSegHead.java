/*
 * Native bridge for the head segmenter plus the Java side of handler creation. The AISegParam
 * overload turns caller options into an AISegCfg, and handleCreate resolves the model path
 * registered by QESegHeadClient.init, calls the native creator with the face model path, and
 * retries once with the default model. Handles returned here are raw native values that the mask
 * calls take as their first argument and XYAIReleaseHandler frees.
 */
package com.dordeno.mobile.component.seghead;

import lib.mobile.component.impl.segment.AISegParam;

import com.dordeno.mobile.component.common.AIFrameInfo;
import com.dordeno.mobile.component.common.AIInitResult;
import com.dordeno.mobile.component.common.AIPoint;
import com.dordeno.mobile.component.common.IModelApi;
import com.dordeno.mobile.component.common._AIEventReporter;
import com.dordeno.mobile.component.common._QModelManager;
import com.dordeno.mobile.component.facelandmark.QEFaceClient;
import com.dordeno.mobile.component.segment.AISegCfg;
import com.dordeno.mobile.component.segment.QSegCfg;

public class QSegHead {
    public static native AIInitResult XYAICreateHandler(QSegCfg cfg, String faceModelPath);

    /**
     * @param model    模型数据
     * @param rgbImg   图像数据
     * @param nearRect 人脸先验数据
     * @param result   获取结果
     */
    public static native int XYAIGetHeadMaskFromBuffer(long model, AIFrameInfo rgbImg, AIPoint nearRect, AIFrameInfo result);

    public static native int MultiGetImageMaskFromBuffer(long model, AIFrameInfo rgbImg, AIPoint nearRect, int splitConnectComp, _QMultiHeadInfo result);

    public static native int XYAIGetImageMaskFromBuffer(long model, AIFrameInfo rgbImg, AIPoint nearRect, _QSegHeadInfo result);

    /**
     * The 4C variants take every argument as a raw native address rather than a Java object.
     */
    public static native int XYAIGetImageMaskFromBuffer4C(long model, long rgbImg, long nearRect, long result, long splitConnectComp);

    public static native int XYAIGetHeadMaskFromBuffer4C(long model, long rgbImg, long nearRect, long result);

    public static native int MultiGetImageMaskFromBuffer4C(long model, long rgbImg, long nearRect, long result, int splitConnectComp);

    public static native void XYAIReleaseHandler(long model);


    /**
     * Returns the native handle, or 0 when creation fails; fuzzyRadius and the two pointers pass
     * through unchanged.
     */
    public static long XYAICreateHandler(AISegParam aiSegParam) {
        AISegCfg segCfg = new AISegCfg();
        segCfg.funcPtr = aiSegParam.funcPtr;
        segCfg.userPtr = aiSegParam.userPtr;
        // single channel mask uses 1 channel, otherwise 4
        if (aiSegParam.singleChannel)
            segCfg.mMaskChannel = 1;
        else
            segCfg.mMaskChannel = 4;

        segCfg.mFuzzyRadius = aiSegParam.fuzzyRadius;

        return handleCreate(segCfg);
    }


    /**
     * If QESegHeadClient.init has not registered model type 6, this reports error 1050 and returns
     * 0 without touching native code.
     */
    public static long handleCreate(AISegCfg segCfg) {
        IModelApi cacheModelApi = _QModelManager.getCacheModelApi(QESegHeadClient.getAiType());
        if (cacheModelApi == null) {
            _AIEventReporter.reportALGInitFail(QESegHeadClient.getAiType(), 1050, "not init sdk before create", "");
            return 0;
        }

        QSegCfg queCfg = new QSegCfg();
        queCfg.mPath = cacheModelApi.getModelPath();
        queCfg.mMaskChannel = segCfg.mMaskChannel;
        queCfg.mFuzzyRadius = segCfg.mFuzzyRadius;
        queCfg.funcPtr = segCfg.funcPtr;
        queCfg.userPtr = segCfg.userPtr;
        // The face model path comes from QEFaceClient, which is why QESegHeadClient.init
        // initialises that client first.
        AIInitResult initResult = QSegHead.XYAICreateHandler(queCfg, QEFaceClient.getFaceModelPath());
        if (initResult.handle == 0) {
            _AIEventReporter.reportALGInitFail(QESegHeadClient.getAiType(), initResult.result, "init error", queCfg.mPath);
        }
        // a failing custom model falls back to the default model
        if (initResult.handle == 0 && cacheModelApi.isCustomModel()) {
            // Example: a custom path that yields handle 0 is reported once, cleared, and the
            // creator runs again on the path getModelPath now gives; a second 0 is reported too
            // and returned to the caller.
            cacheModelApi.setCustomModelPath(null);
            queCfg.mPath = cacheModelApi.getModelPath();
            initResult = QSegHead.XYAICreateHandler(queCfg, QEFaceClient.getFaceModelPath());
            if (initResult.handle == 0) {
                _AIEventReporter.reportALGInitFail(QESegHeadClient.getAiType(), initResult.result, "init error", queCfg.mPath);
            }
        }
        return initResult.handle;
    }
}
