package com.dordeno.mobile.component.segment;

import com.dordeno.mobile.component.common.AIBoundaryPoints;
import com.dordeno.mobile.component.common.AIFrameInfo;
import com.dordeno.mobile.component.common.AIInitResult;
import com.dordeno.mobile.component.common.AIRect;

/**
 * !!!!!!!   不建议直接使用此类，尽量使用提供的java wrapper 类!!!!!
 */
public class QSegment {

    /**
     * XYAICreateSegHandler.
     *
     * Create Seg Handler
     *
     * @param cfg
     *
     * @return
     */
    public native static AIInitResult XYAICreateHandler(QSegCfg cfg);

    /**
     * XYAIConnectComponentLabel.
     *
     * find connetion domain from frames,
     * @param frame_input
     * @param para
     * @param labelMode
     * @param container
     *
     * @return
     */
    public native static int XYAIConnectComponentLabel(AIFrameInfo frame_input,int[] para,int labelMode, QSegLabelContainer container);
    /**
     * Pointer twin of the call above, where frame, label array and container are native addresses.
     */
    public native static int XYAIConnectComponentLabel4C(long frame_input,long para,int labelMode, long container);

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
    public native static int XYAIGetImageMaskFromBuffer(long handle, AIFrameInfo frame_input, int seg_flag,  AIFrameInfo frame_output);
    /**
     * Pointer variant; frame_input and frame_output are native addresses the caller owns.
     */
    public native static int XYAIGetImageMaskFromBuffer4C(long handle, long frame_input, int seg_flag,  long frame_output);

    /**
     * XYAIGetImageMaskFromPath.
     *
     * Get Object Mask from Image Path,
     *
     * @param handle  seg handle
     * @param path   input image path
     * @param seg_flag    segmentation type
     * @param output_frame      result mask
     * @return

     */
    public native static int XYAIGetImageMaskFromPath(long handle, String path, int seg_flag, AIFrameInfo output_frame);
    /**
     * Same as the path call above, but the mask is written through a native address.
     */
    public native static int XYAIGetImageMaskFromPath4C(long handle, String path, int seg_flag, long output_frame);


    /**
     * XYAIGetMaskBoundaryPoints.
     *
     * Generate Mask Boundary Points.
     *
     * @param labels
     * @param mask_width
     * @param mask_height
     * @param container
     * @param out
     *
     * @return

     */
    public native static int XYAIGetMaskBoundaryPoints(int[] labels,int mask_width,int mask_height,QSegLabelContainer container,QAISegBoundaryPoints out);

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

    public native static int XYAIGetMaskBoundaryPoints4C(long labels,int mask_width,int mask_height,long labelContainer,long pointsContainer);

    /**
     * Returns the boundary object directly rather than a status code; the 4C twin fills
     * pointsContainer and returns a status.
     */
    public native static AIBoundaryPoints XYAIGetMaxMaskBoundaryPoints(AIFrameInfo maskInf);
    public native static int XYAIGetMaxMaskBoundaryPoints4C(long maskInf,long pointsContainer);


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
    public native static int XYAIGetVideoFrameMaskFromBuffer(long handle, AIFrameInfo input_frame,int factor, int seg_flag, boolean reflash,  AIFrameInfo output_frame);
    /**
     * Pointer variant of the video-frame call; AISegment uses only the object form.
     */
    public native static int XYAIGetVideoFrameMaskFromBuffer4C(long handle, long input_frame,int factor, int seg_flag,boolean reflash,  long output_frame);

    /**
     * XYAIReleaseHandle.
     *
     * Release Handle
     */
    public native static void XYAIReleaseHandler(long handle);

    /**
     * XYAIReleaseLabelContainer.
     *
     * Release Label Container Memory
     *
     * @param labelContainer  label container handle
     */
    public native static void XYAIReleaseLabelContainer4C(long labelContainer);



    /**
     * XYAIReleasePointsContainer.
     *
     * Release Points Container Memory
     *
     * @param handle  points container handle
     */
    public native static void XYAIReleasePointsContainer4C(long handle);


    /**
     * XYAIReleaseBoundaryPoints.
     *
     * Release Boundary Points Memory
     *
     * @param handle release handle
     */
    public native static void XYAIReleaseBoundaryPoints4C(long handle);


    /**
     * XYAIOnlyReserveMaxMask.
     *
     * Leave only the largest mask area.
     *
     * @param mask  input mask
     * @param para
     * @param store
     * @return

     *
     */
    public native static AIFrameInfo XYAIOnlyReserveMaxMask(AIFrameInfo mask,int[] para,QSegLabelContainer store);

    public native static int XYAISaveMask(AIFrameInfo mask,String path,int maskChannel,int mFuzzyRadius);
    public native static int XYAISaveMask4C(long mask,String path,int maskChannel,int mFuzzyRadius);


    /**
     * value is the per-type setting applied to the given handle.
     */
    public native static void XYAISegSet(long handle, int type, int value);

    public native static String XYAIGetSegVersion();
    /**
     * 如果mask里有连通域的外接框面积超过 mask面积 * checkMaskThreshold，返回true.
     * 连通域计算固定使用模式0
     * @return
     */
    public static boolean checkMaskContainObject(int connetionMode, AIFrameInfo frame, float checkMaskThreshold){
        // A null frame counts as containing no object.
        if(frame == null){
            return false;
        }
        // One label slot per mask pixel, so a 640 x 480 mask needs 307200 ints.
        int[] labels = new int[frame.mWidth * frame.mHeight];
        QSegLabelContainer container = new QSegLabelContainer();
        int ret = QSegment.XYAIConnectComponentLabel(frame,labels,0,container);
        // Requires both a zero status and at least one component; count and mLabelInfo are checked
        // separately.
        if(ret == 0 && container.count >= 1){
            if(container.mLabelInfo != null && container.mLabelInfo.length >= 1){
                for(QSegLabelContainer.SegLabelInfo dd : container.mLabelInfo){
                    AIRect rect = dd.mRect;
                    int wh = rect.width * rect.height;
                    // The test uses the bounding-box area, not the pixel count, and is strict. For
                    // example, a 640 x 480 mask with threshold 0.1 gives a limit of 30720. A 200 x
                    // 160 box (32000) passes, and a 150 x 200 box (30000) does not.
                    if(wh > frame.mWidth * frame.mHeight * checkMaskThreshold){
                        return true;
                    }
                }
            }
        }
        // Reached on a non-zero status, an empty container, or when no box exceeds the limit.
        return false;
    }

}
