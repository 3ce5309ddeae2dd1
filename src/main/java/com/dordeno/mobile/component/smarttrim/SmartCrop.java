package com.dordeno.mobile.component.smarttrim;

import android.graphics.Bitmap;

import com.dordeno.mobile.component.common.AIFrameInfo;

/**
 * 智能裁剪能力类
 */
public class SmartCrop {
    /**
     * Native crop handle owned by this instance. It is 0 when handleCreateCrop could not create
     * one because no model API was cached or native init failed.
     */
    private long handle = 0;
    public SmartCrop(){
        // QESmartClient.init must have run first. Otherwise the model lookup fails, a 1050 failure
        // is reported and the handle stays 0.
        handle = QSmartTrim.handleCreateCrop();
    }

    /**
     * autoCropWithSideLengthFromBuffer.
     *
     * 从给定的边长剪裁图片
     *
     * @param in  输入image
     * @param width  输出图片宽
     * @param height 输出图片高
     * @param appliedExtendCropBox 是否扩充裁剪框
     * @param appliedOffsetCropRatio 是否使用向下偏移裁剪框
     * @param appliedSmallFaceDetect 是否使用小脸检测
     * @param maxWidth 最大输出分辨率宽
     * @param appliedSaliencyDetect 是否使用显著性作为兜底
     * @param debugScale 算法内部图片reshape比例
     * @param flag
     *
     * @return 输出
     */
    public Bitmap autoCropWithSideLengthFromBuffer(Bitmap in, int width, int height, boolean appliedExtendCropBox,
                                                   boolean appliedOffsetCropRatio, boolean appliedSmallFaceDetect, int maxWidth, boolean appliedSaliencyDetect, float debugScale, int flag){
        // The input bitmap is converted to an AIFrameInfo before the native call.
        AIFrameInfo inf = AIFrameInfo.bitmap2FrameInfo(in, false);
        AIFrameInfo out = new AIFrameInfo();
        // ignoreValue is fixed at 2 for every buffer-based call in this class. The path-based
        // calls take no such argument.
        QSmartTrim.AutoCropWithSideLengthFromBuffer(handle, inf, width, height,2,appliedExtendCropBox,
                appliedOffsetCropRatio, appliedSmallFaceDetect, maxWidth, appliedSaliencyDetect,debugScale, flag, out);
        // The returned bitmap is built from whatever the native call wrote into out.
        Bitmap sss = AIFrameInfo.frameInfo2Bitmap(out);
        return sss;
    }

    /**
     * autoCropWithSideLengthFromPath.
     *
     * 从给定的边长剪裁图片
     *
     * @param inputPath    png图片路径
     * @param outputPath png图片格式保存路径
     * @param width  输出图片宽
     * @param height 输出图片高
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
    public int autoCropWithSideLengthFromPath(String inputPath,String outputPath,int width,int height, boolean appliedExtendCropBox,
                                              boolean appliedOffsetCropRatio, boolean appliedSmallFaceDetect, int maxWidth, boolean appliedSaliencyDetect, float debugScale, int flag){
        // The cropped image is written to outputPath, and only the native status code comes back.
        return QSmartTrim.AutoCropWithSideLengthFromPath(handle,inputPath, outputPath,width,height,appliedExtendCropBox,
                appliedOffsetCropRatio, appliedSmallFaceDetect, maxWidth, appliedSaliencyDetect,debugScale, flag);
    }

    /**
     * SingleTargetCropWithSideLengthFromBuffer.
     *
     * 从给定的人脸坐标按照指定的边长剪裁人脸
     *
     * @param in 输入image
     * @param faceRect 人脸坐标
     * @param width  输出图片宽
     * @param height 输出图片高
     * @param appliedExtendCropBox 是否扩充裁剪框
     * @param appliedOffsetCropRatio 是否使用向下偏移裁剪框
     * @param appliedSmallFaceDetect 是否使用小脸检测
     * @param maxWidth 最大输出分辨率宽
     * @param appliedSaliencyDetect 是否使用显著性作为兜底
     * @param debugScale 算法内部图片reshape比例
     * @param flag
     *
     * @return 输出image
     *
     */
    public Bitmap SingleTargetCropWithSideLengthFromBuffer(Bitmap in, int[] faceRect, int width, int height, boolean appliedExtendCropBox,
                                                           boolean appliedOffsetCropRatio, boolean appliedSmallFaceDetect, int maxWidth, boolean appliedSaliencyDetect, float debugScale, int flag){
        AIFrameInfo inf = AIFrameInfo.bitmap2FrameInfo(in, false);
        AIFrameInfo out = new AIFrameInfo();
        // faceRect is passed through unchanged, with the same fixed ignoreValue of 2 as the other
        // buffer calls.
        QSmartTrim.SingleTargetCropWithSideLengthFromBuffer(handle,inf, faceRect, width, height,2,appliedExtendCropBox,
                appliedOffsetCropRatio, appliedSmallFaceDetect, maxWidth, appliedSaliencyDetect,debugScale, flag, out);
        Bitmap sss = AIFrameInfo.frameInfo2Bitmap(out);
        return sss;
    }

    /**
     * SingleTargetCropWithSideLengthFromPath.
     *
     * 从给定的人脸坐标按照指定的边长剪裁人脸
     *
     * @param inputPath    png图片路径
     * @param outputPath png图片格式保存路径
     * @param faceRect 人脸坐标
     * @param width  输出图片宽
     * @param height 输出图片高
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
    public int SingleTargetCropWithSideLengthFromPath(String inputPath,String outputPath, int[] faceRect, int width, int height, boolean appliedExtendCropBox,
                                                      boolean appliedOffsetCropRatio, boolean appliedSmallFaceDetect, int maxWidth, boolean appliedSaliencyDetect, float debugScale, int flag){
        // Path variant, so the face crop is written to outputPath and the status code is returned.
        return QSmartTrim.SingleTargetCropWithSideLengthFromPath(handle,inputPath, outputPath,faceRect,width,height,appliedExtendCropBox,
                appliedOffsetCropRatio, appliedSmallFaceDetect, maxWidth, appliedSaliencyDetect,debugScale, flag);
    }




    /**
     * autoCropWithAspectRatioFromBuffer.
     *
     * 从给定的长宽比剪裁图片
     *
     * @param in  输入image
     * @param aspectRatio 长宽比
     * @param appliedExtendCropBox 是否扩充裁剪框
     * @param appliedOffsetCropRatio 是否使用向下偏移裁剪框
     * @param appliedSmallFaceDetect 是否使用小脸检测
     * @param maxWidth 最大输出分辨率宽
     * @param appliedSaliencyDetect 是否使用显著性作为兜底
     * @param debugScale 算法内部图片reshape比例
     * @param flag
     *
     * @return 输出image
     */
    public Bitmap autoCropWithAspectRatioFromBuffer(Bitmap in, float aspectRatio, boolean appliedExtendCropBox,
                                                    boolean appliedOffsetCropRatio, boolean appliedSmallFaceDetect, int maxWidth, boolean appliedSaliencyDetect, float debugScale, int flag){
        AIFrameInfo inf = AIFrameInfo.bitmap2FrameInfo(in, false);
        AIFrameInfo out = new AIFrameInfo();
        // aspectRatio is passed through as given, again with ignoreValue fixed at 2.
        QSmartTrim.AutoCropWithAspectRatioFromBuffer(handle, inf, aspectRatio,2, appliedExtendCropBox,
                appliedOffsetCropRatio, appliedSmallFaceDetect, maxWidth, appliedSaliencyDetect,debugScale, flag, out);

        Bitmap sss = AIFrameInfo.frameInfo2Bitmap(out);
        return sss;
    }

    /**
     * autoCropWithAspectRatioFromPath.
     *
     * 从给定的长宽比剪裁图片
     *
     * @param inputPath    png图片路径
     * @param outputPath png图片格式保存路径
     * @param aspectRatio 长宽比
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
    public int autoCropWithAspectRatioFromPath(String inputPath,String outputPath, float aspectRatio, boolean appliedExtendCropBox,
                                               boolean appliedOffsetCropRatio, boolean appliedSmallFaceDetect, int maxWidth,
                                               boolean appliedSaliencyDetect, float debugScale, int flag){
        return QSmartTrim.AutoCropWithAspectRatioFromPath(handle,inputPath, outputPath, aspectRatio,
                appliedExtendCropBox,
                appliedOffsetCropRatio, appliedSmallFaceDetect, maxWidth, appliedSaliencyDetect, debugScale, flag);
    }


    /**
     * autoCropGetRecommendBoxFromBuffer.
     *
     * 获取剪裁框
     *
     * @param in  输入image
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
     */
    public int autoCropGetRecommendBoxFromBuffer(Bitmap in, float aspectRatio, boolean appliedExtendCropBox,
                                                boolean appliedOffsetCropRatio, boolean appliedSmallFaceDetect, int maxWidth, boolean appliedSaliencyDetect, float debugScale, int flag,int[] out){
        AIFrameInfo inf = AIFrameInfo.bitmap2FrameInfo(in, false);
        // The box coordinates are written into the caller's out array, which the caller must
        // allocate. The return value is the native status.
        return QSmartTrim.AutoCropGetRecommendBoxFromBuffer(handle, inf, aspectRatio, appliedExtendCropBox,
                appliedOffsetCropRatio, appliedSmallFaceDetect, maxWidth, appliedSaliencyDetect,debugScale, flag, out);
    }


    /**
     * autoCropGetRecommendBoxFromPath.
     *
     * 获取剪裁框
     *
     * @param inputPath    png图片路径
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
    public int autoCropGetRecommendBoxFromPath(String inputPath, float aspectRatio, boolean appliedExtendCropBox,
                                                   boolean appliedOffsetCropRatio, boolean appliedSmallFaceDetect, int maxWidth, boolean appliedSaliencyDetect,
                                                   float debugScale, int flag, int[] out){
        // Path variant, so the box is again written into the caller-supplied out array.
        return QSmartTrim.AutoCropGetRecommendBoxFromPath(handle, inputPath, aspectRatio, appliedExtendCropBox,
                appliedOffsetCropRatio, appliedSmallFaceDetect, maxWidth, appliedSaliencyDetect,debugScale, flag, out);
    }


    /**
     * 释放
     */
    public void autoCropRelease(){
        // Frees the native handle created in the constructor. This instance owns it, and nothing
        // else in this class releases it.
        QSmartTrim.AutoCropRelease(handle);
    }

}
