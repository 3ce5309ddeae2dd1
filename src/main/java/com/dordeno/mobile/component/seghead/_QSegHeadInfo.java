/*
 * Single-head result from the native mask call; convert2SegHeadInfo turns it into a SegHeadInfo
 * that shares the point and rect objects and renders the frame into a bitmap, or returns null for
 * null input.
 */
package com.dordeno.mobile.component.seghead;

import lib.mobile.component.impl.seghead.SegHeadInfo;

import com.dordeno.mobile.component.common.AIFrameInfo;
import com.dordeno.mobile.component.common.AIPoint;
import com.dordeno.mobile.component.common.AIRect;

public class _QSegHeadInfo {
    public AIPoint mAIPoint;
    public AIRect mAIRect;
    public AIFrameInfo mFrameInfo;

    public static SegHeadInfo convert2SegHeadInfo(_QSegHeadInfo segHeadInfo) {
        if (segHeadInfo == null) return null;
        SegHeadInfo headInfo = new SegHeadInfo();
        headInfo.point = segHeadInfo.mAIPoint;
        headInfo.rect = segHeadInfo.mAIRect;
        headInfo.bitmap = AIFrameInfo.frameInfo2Bitmap(segHeadInfo.mFrameInfo);
        return headInfo;
    }
}
