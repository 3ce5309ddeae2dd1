package com.dordeno.mobile.component.segment;

/**
 * !!!!!!!   不建议直接使用此类，尽量使用提供的java wrapper 类!!!!!
 */
public class EngineSegment {
    private static final int SDK_VERSION = 3;

    /**
     * Returns the literal 3, the same value as SDK_VERSION. QESegmentClient.getVersion reports
     * this value.
     */
    public static int getVersion(){
        return 3;
    }
    /**
     * XYAICreateSegHandler.
     *
     * Create Seg Handler
     *
     * @param cfg
     *
     * @return
     *      seg handle
     */
    public synchronized static long XYAICreateSegHandler(AISegCfg cfg){
        // static synchronized locks EngineSegment.class, so creation, the image-mask call and
        // release never overlap with each other. The other methods here take no lock.
        return _BaseSegManager.createSegHandler(cfg);
    }




    /**
     * XYAIConnectComponentLabel.
     *
     * find connetion domain from frames,
     *
     * @param frame_input
     * @param para
     * @param labelMode
     * @param handle
     *
     * @return
     */
    public static int XYAIConnectComponentLabel4C(long frame_input,long para, int labelMode, long handle) {
        // The 4C variants take raw native addresses instead of Java objects, and the caller owns
        // the memory behind each one.
        return QSegment.XYAIConnectComponentLabel4C(frame_input, para, labelMode,handle);
    }

    /**
     * XYAIGetImageMaskFromBuffer.
     *
     * Get Object Mask from Buffer
     *
     * @param handle  seg handle
     * @param frame_input   input image frame
     * @param seg_flag    segmentation type
     * @param frame_output      result mask
     * @return

     */
    public synchronized static int XYAIGetImageMaskFromBuffer4C(long handle, long frame_input, int seg_flag,  long frame_output){
        return QSegment.XYAIGetImageMaskFromBuffer4C(handle,frame_input, seg_flag, frame_output);
    }

    /**
     * XYAIGetMaskBoundaryPoints.
     *
     * Generate Mask Boundary Points.
     *
     * @param labels
     * @param mask_width
     * @param mask_height
     * @param labelContainer
     * @param pointsContainer
     *
     * @return
     */
    public static int XYAIGetMaskBoundaryPoints4C(long labels,int mask_width,int mask_height, long labelContainer,long pointsContainer){
        // labelContainer and pointsContainer are freed only through the matching Release*4C
        // methods below.
        return QSegment.XYAIGetMaskBoundaryPoints4C(labels, mask_width, mask_height,labelContainer, pointsContainer);
    }

    public static int XYAIGetMaxMaskBoundaryPoints4C(long maskInf,long pointsContainer){
        return QSegment.XYAIGetMaxMaskBoundaryPoints4C(maskInf,pointsContainer);
    }

    /**
     * XYAIGetVideoFrameMaskFromBuffer.
     *
     * Get Object Mask from Video for specific frame,
     *
     * @param handle  seg handle
     * @param input_frame   input image frame
     * @param factor
     * @param seg_flag    segmentation type
     * @param reflash
     * @param output_frame      result mask
     * @return

     *
     */
    public static int XYAIGetVideoFrameMaskFromBuffer4C(long handle, long input_frame,int factor, int seg_flag, boolean reflash,  long output_frame){
        // Unlike the image-mask call, this one is not synchronized and can run at the same time as
        // other calls on the same handle.
        return QSegment.XYAIGetVideoFrameMaskFromBuffer4C(handle, input_frame,factor, seg_flag,reflash, output_frame);
    }

    /**
     * XYAIReleaseSegHandler.
     *
     * Release Handle
     */
    public synchronized static void XYAIReleaseSegHandler(long handle){
        // The handle must come from XYAICreateSegHandler. It is freed here under the same class
        // lock as creation.
        QSegment.XYAIReleaseHandler(handle);
    }

    /**
     * XYAIReleaseLabelContainer.
     *
     * Release Label Container Memory
     *
     * @param labelContainer  label container handle
     */
    public static void XYAIReleaseLabelContainer4C(long labelContainer){
        QSegment.XYAIReleaseLabelContainer4C(labelContainer);
    }



    /**
     * XYAIReleasePointsContainer.
     *
     * Release Points Container Memory
     *
     * @param pointsContainer  points container handle
     */
    public static void XYAIReleasePointsContainer4C(long pointsContainer){
        QSegment.XYAIReleasePointsContainer4C(pointsContainer);
    }


    /**
     * XYAIReleaseBoundaryPoints.
     *
     * Release Boundary Points Memory
     *
     * @param handle release handle
     */
    public static void XYAIReleaseBoundaryPoints4C(long handle){
        QSegment.XYAIReleaseBoundaryPoints4C(handle);
    }

}
