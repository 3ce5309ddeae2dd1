package com.dordeno.mobile.component.smarttrim;

import com.dordeno.mobile.component.common.AIFrameInfo;
import com.dordeno.mobile.component.common.AIInitResult;
import com.dordeno.mobile.component.common.IModelApi;
import com.dordeno.mobile.component.common._AIEventReporter;
import com.dordeno.mobile.component.common._QModelManager;

/**
 * !!!!!!!   不建议直接使用此类，尽量使用提供的java wrapper 类!!!!!
 */
public class QSmartTrim {

    /**
     * The returned handle is 0 on failure, and result carries the status that handleCreateCrop
     * reports.
     */
    public static native AIInitResult AutoCropInit(String modelPath);

    /**
     * AutoCropWithSideLengthFromPath.
     *
     * 从给定的边长剪裁图片
     *
     * @param handle    init返回的句柄
     * @param imagePath png图片路径
     * @param savePath png图片格式保存路径
     * @param imgWidth  输出图片宽
     * @param imgHeight 输出图片高
     * @param appliedExtendCropBox 是否扩充裁剪框
     * @param appliedOffsetCropRatio 是否使用向下偏移裁剪框
     * @param appliedSmallFaceDetect 是否使用小脸检测
     * @param maxWidth 最大输出分辨率宽
     * @param appliedSaliencyDetect 是否使用显著性作为兜底
     * @param debugScale 算法内部图片reshape比例
     * @param flag
     *
     * @return 状态码
     *
     */
    public static native int AutoCropWithSideLengthFromPath(long handle,String imagePath, String savePath,int imgWidth,int imgHeight, boolean appliedExtendCropBox,
                                                               boolean appliedOffsetCropRatio, boolean appliedSmallFaceDetect, int maxWidth, boolean appliedSaliencyDetect, float debugScale, int flag);
    /**
     * SingleTargetCropWithSideLengthFromPath.
     *
     * 从给定的人脸坐标按照指定的边长剪裁人脸
     *
     * @param handle    init返回的句柄
     * @param imagePath png图片路径
     * @param savePath png图片格式保存路径
     * @param faceRect 人脸坐标
     * @param imgWidth  输出图片宽
     * @param imgHeight 输出图片高
     * @param appliedExtendCropBox 是否扩充裁剪框
     * @param appliedOffsetCropRatio 是否使用向下偏移裁剪框
     * @param appliedSmallFaceDetect 是否使用小脸检测
     * @param maxWidth 最大输出分辨率宽
     * @param appliedSaliencyDetect 是否使用显著性作为兜底
     * @param debugScale 算法内部图片reshape比例
     * @param flag
     *
     * @return 状态码
     *
     */
    public native static int SingleTargetCropWithSideLengthFromPath(long handle, String imagePath, String savePath, int[] faceRect, int imgWidth, int imgHeight, boolean appliedExtendCropBox,
                                                                       boolean appliedOffsetCropRatio, boolean appliedSmallFaceDetect, int maxWidth, boolean appliedSaliencyDetect, float debugScale, int flag);
    /**
     * AutoCropWithAspectRatioFromPath.
     *
     * 从给定的长宽比剪裁图片
     *
     * @param handle    init返回的句柄
     * @param imagePath png图片路径
     * @param savePath png图片格式保存路径
     * @param aspectRatio  长宽比
     * @param appliedExtendCropBox 是否扩充裁剪框
     * @param appliedOffsetCropRatio 是否使用向下偏移裁剪框
     * @param appliedSmallFaceDetect 是否使用小脸检测
     * @param maxWidth 最大输出分辨率宽
     * @param appliedSaliencyDetect 是否使用显著性作为兜底
     * @param debugScale 算法内部图片reshape比例
     * @param flag
     *
     * @return 状态码
     *
     */
    public static native int AutoCropWithAspectRatioFromPath(long handle, String imagePath,String savePath, float aspectRatio, boolean appliedExtendCropBox,
                                                                boolean appliedOffsetCropRatio, boolean appliedSmallFaceDetect, int maxWidth, boolean appliedSaliencyDetect, float debugScale, int flag);

    /**
     * AutoCropGetRecommendBoxFromPath.
     *
     * 获取剪裁框
     *
     * @param handle    init返回的句柄
     * @param imagePath png图片路径
     * @param aspectRatio 长宽比
     * @param appliedExtendCropBox 是否扩充裁剪框
     * @param appliedOffsetCropRatio 是否使用向下偏移裁剪框
     * @param appliedSmallFaceDetect 是否使用小脸检测
     * @param maxWidth 最大输出分辨率宽
     * @param appliedSaliencyDetect 是否使用显著性作为兜底
     * @param debugScale 算法内部图片reshape比例
     * @param flag
     * @param out 图片坐标
     *
     * @return 状态码
     *
     */
    public static native int AutoCropGetRecommendBoxFromPath(long handle, String imagePath,float aspectRatio, boolean appliedExtendCropBox,
                                                                boolean appliedOffsetCropRatio, boolean appliedSmallFaceDetect, int maxWidth, boolean appliedSaliencyDetect, float debugScale, int flag, int[] out);

    /**
     * AutoCropWithSideLengthFromBuffer.
     *
     * 从给定的边长剪裁图片
     *
     * @param handle    init返回的句柄
     * @param in  输入image
     * @param width  输出图片宽
     * @param height 输出图片高
     * @param ignoreValue
     * @param appliedExtendCropBox 是否扩充裁剪框
     * @param appliedOffsetCropRatio 是否使用向下偏移裁剪框
     * @param appliedSmallFaceDetect 是否使用小脸检测
     * @param maxWidth 最大输出分辨率宽
     * @param appliedSaliencyDetect 是否使用显著性作为兜底
     * @param debugScale 算法内部图片reshape比例
     * @param flag
     * @param out 输出image
     *
     * @return 状态码
     *
     */
    public static native int AutoCropWithSideLengthFromBuffer(long handle, AIFrameInfo in,int width,int height, int ignoreValue, boolean appliedExtendCropBox,
                                                                 boolean appliedOffsetCropRatio, boolean appliedSmallFaceDetect, int maxWidth, boolean appliedSaliencyDetect, float debugScale, int flag, AIFrameInfo out);
    /**
     * SingleTargetCropWithSideLengthFromBuffer.
     *
     * 从给定的人脸坐标按照指定的边长剪裁人脸
     *
     * @param handle    init返回的句柄
     * @param in 输入image
     * @param faceRect 人脸坐标
     * @param width  输出图片宽
     * @param height 输出图片高
     * @param ignoreValue
     * @param appliedExtendCropBox 是否扩充裁剪框
     * @param appliedOffsetCropRatio 是否使用向下偏移裁剪框
     * @param appliedSmallFaceDetect 是否使用小脸检测
     * @param maxWidth 最大输出分辨率宽
     * @param appliedSaliencyDetect 是否使用显著性作为兜底
     * @param debugScale 算法内部图片reshape比例
     * @param flag
     * @param out 输出image
     *
     * @return 状态码
     *
     */
    public native static int SingleTargetCropWithSideLengthFromBuffer(long handle, AIFrameInfo in, int[] faceRect, int width, int height, int ignoreValue, boolean appliedExtendCropBox,
                                                                         boolean appliedOffsetCropRatio, boolean appliedSmallFaceDetect, int maxWidth, boolean appliedSaliencyDetect, float debugScale, int flag, AIFrameInfo out);
    /**
     * AutoCropWithAspectRatioFromBuffer.
     *
     * 从给定的长宽比剪裁图片
     *
     * @param handle    init返回的句柄
     * @param in 输入image
     * @param aspectRatio  长宽比
     * @param ignoreValue
     * @param appliedExtendCropBox 是否扩充裁剪框
     * @param appliedOffsetCropRatio 是否使用向下偏移裁剪框
     * @param appliedSmallFaceDetect 是否使用小脸检测
     * @param maxWidth 最大输出分辨率宽
     * @param appliedSaliencyDetect 是否使用显著性作为兜底
     * @param debugScale 算法内部图片reshape比例
     * @param flag
     * @param out 输出image
     *
     * @return 状态码
     *
     */
    public static native int AutoCropWithAspectRatioFromBuffer(long handle, AIFrameInfo in, float aspectRatio, int ignoreValue, boolean appliedExtendCropBox,
                                                                  boolean appliedOffsetCropRatio, boolean appliedSmallFaceDetect, int maxWidth, boolean appliedSaliencyDetect, float debugScale, int flag, AIFrameInfo out);

    /**
     * AutoCropGetRecommendBoxFromBuffer.
     *
     * 获取剪裁框
     *
     * @param handle    init返回的句柄
     * @param in 输入的 image
     * @param aspectRatio 长宽比
     * @param appliedExtendCropBox 是否扩充裁剪框
     * @param appliedOffsetCropRatio 是否使用向下偏移裁剪框
     * @param appliedSmallFaceDetect 是否使用小脸检测
     * @param maxWidth 最大输出分辨率宽
     * @param appliedSaliencyDetect 是否使用显著性作为兜底
     * @param debugScale 算法内部图片reshape比例
     * @param flag
     * @param out 图片坐标
     *
     * @return 状态码
     *
     */
    public static native int AutoCropGetRecommendBoxFromBuffer(long handle, AIFrameInfo in, float aspectRatio, boolean appliedExtendCropBox,
                                                                  boolean appliedOffsetCropRatio, boolean appliedSmallFaceDetect, int maxWidth, boolean appliedSaliencyDetect, float debugScale, int flag, int[] out);

    /**
     * MultiCropFromPath.
     *
     * @param handle    init返回的句柄
     * @param imagePath png图片路径
     * @param bgColorReplace
     * @param bgBlur
     * @param appliedSaliencyDetect
     * @param out 输出结果
     *
     * @return 状态码
     *
     */
    public native static int MultiCropFromPath(long handle, String imagePath, boolean bgColorReplace, boolean bgBlur, boolean appliedSaliencyDetect, AutoCropMulti out);
    /**
     * MultiCropFromBuffer.
     *
     * @param handle    init返回的句柄
     * @param in 输入image
     * @param bgColorReplace
     * @param bgBlur
     * @param appliedSaliencyDetect
     * @param out 输出结果
     *
     * @return 状态码
     *
     */
    public native static int MultiCropFromBuffer(long handle, AIFrameInfo in, boolean bgColorReplace, boolean bgBlur, boolean appliedSaliencyDetect, AutoCropMulti out);

    /**
     * Frees a handle obtained from AutoCropInit.
     */
    public native static void AutoCropRelease(long handle);

    /**
     * Pairs with MultiCropInit, as AutoCropRelease pairs with AutoCropInit.
     */
    public native static void MultiCropRelease(long handle);

    /**
     * The enable flags are fixed when the handle is created. The per-call MultiCrop flags are
     * passed separately.
     */
    public native static AIInitResult MultiCropInit(String modelPath,boolean enableSaliency, boolean enableBgBlur, boolean enableReplaceColor);



    /**
     * In the pointer variant, the out pointer comes right after the input pointer and before width
     * and height. In the object variant, out is the last argument.
     */
    public native static int AutoCropWithSideLengthFromBuffer4C(long handle, long inPtr, long outPtr, int width, int height, int ignoreValue, boolean appliedExtendCropBox,
                                                                   boolean appliedOffsetCropRatio, boolean appliedSmallFaceDetect, int maxWidth, boolean appliedSaliencyDetect, float debugScale, int flag);
    /**
     * faceRect is also a native address here, placed between the input and output pointers.
     */
    public native static int SingleTargetCropWithSideLengthFromBuffer4C(long handle, long inPtr, long faceRectPtr,long outPtr, int width, int height, int ignoreValue, boolean appliedExtendCropBox,
                                                                           boolean appliedOffsetCropRatio, boolean appliedSmallFaceDetect, int maxWidth, boolean appliedSaliencyDetect, float debugScale, int flag);
    /**
     * As above, the output pointer precedes aspectRatio, unlike the object variant.
     */
    public native static int AutoCropWithAspectRatioFromBuffer4C(long handle, long inPtr, long outPtr, float aspectRatio, int ignoreValue, boolean appliedExtendCropBox,
                                                                    boolean appliedOffsetCropRatio, boolean appliedSmallFaceDetect, int maxWidth, boolean appliedSaliencyDetect, float debugScale, int flag);
    /**
     * Only the input is a pointer; the box is still written into the Java int[] out.
     */
    public native static int AutoCropGetRecommendBoxFromBuffer4C(long handle, long inPtr,float aspectRatio, boolean appliedExtendCropBox,
                                                                    boolean appliedOffsetCropRatio, boolean appliedSmallFaceDetect, int maxWidth, boolean appliedSaliencyDetect, float debugScale, int flag, int[] out);

    /**
     * The output pointer precedes the flags here, while MultiCropFromBuffer takes out last.
     */
    public native static int MultiCropFromBuffer4C(long handle, long inPtr, long out, boolean bgColorReplace, boolean bgBlur, boolean appliedSaliencyDetect);


    /**
     * Creates an auto-crop handle for SmartCrop. A return of 0 means no usable handle.
     */
    public static  long handleCreateCrop(){
        IModelApi api = _QModelManager.getCacheModelApi(QESmartClient.getAiType());
        // Without a cached model API, a failure is reported with code 1050 and 0 is returned
        // without calling native code.
        if(api == null){
            _AIEventReporter.reportALGInitFail(QESmartClient.getAiType(),1050,"not init sdk before create","");
            return 0;
        }
        String path = api.getModelPath();
        AIInitResult result = QSmartTrim.AutoCropInit(path);
        // Each failed attempt is reported with the native result code and the model path that was
        // tried.
        if(result.handle == 0){
            _AIEventReporter.reportALGInitFail(QESmartClient.getAiType(), result.result, "init error", path);
        }
        // Only a custom model gets a second try. The custom path is cleared and init runs once
        // more with whatever getModelPath returns afterwards. A failed non-custom model returns 0
        // directly.
        if(result.handle == 0 && api.isCustomModel()){
            api.setCustomModelPath(null);
            path = api.getModelPath();
            result = QSmartTrim.AutoCropInit(path);
            if(result.handle == 0){
                _AIEventReporter.reportALGInitFail(QESmartClient.getAiType(), result.result, "init error", path);
            }
        }
        // Returns 0 when both attempts failed.
        return result.handle;
    }

    /**
     * Uses the same model lookup and custom-model retry as handleCreateCrop, but for the
     * multi-crop handle and its three enable flags.
     */
    public static  long handleCreateMultiCrop(boolean enableSaliency,boolean enableBgBlur,boolean enableReplaceColor){
        IModelApi api = _QModelManager.getCacheModelApi(QESmartClient.getAiType());
        if(api == null){
            _AIEventReporter.reportALGInitFail(QESmartClient.getAiType(),1050,"not init sdk before create","");
            return 0;
        }
        AIInitResult result = QSmartTrim.MultiCropInit(api.getModelPath(),enableSaliency,enableBgBlur, enableReplaceColor);
        // The retry follows the same rule: only when the first attempt returned handle 0 and the
        // cached model is custom.
        if(result.handle == 0 && api.isCustomModel()){
            api.setCustomModelPath(null);
            String path = api.getModelPath();
            result = QSmartTrim.MultiCropInit(path,enableSaliency,enableBgBlur, enableReplaceColor);
            if(result.handle == 0){
                _AIEventReporter.reportALGInitFail(QESmartClient.getAiType(), result.result, "init error", path);
            }
        }
        // Returns 0 when no model API is cached or when both attempts failed.
        return result.handle;
    }

}
