/*
 * Carrier filled by the multi-head native call, converted here into the library's SegHeadMultiInfo
 * with one bitmap per head.
 */
package com.dordeno.mobile.component.seghead;

import lib.mobile.component.impl.seghead.SegHeadInfo;
import lib.mobile.component.impl.seghead.SegHeadMultiInfo;

import com.dordeno.mobile.component.common.AIFrameInfo;

public class _QMultiHeadInfo {
    public _QSegHeadInfo[] qSegHeadInfos;
    public int num;

    /**
     * Returns null for null input or a null array; num is copied as given and not checked against
     * the array length, while the rect and point references are shared, not copied.
     */
    public static SegHeadMultiInfo convert2MultiHeadInfo(_QMultiHeadInfo multiHeadInfo) {
        if (multiHeadInfo == null || multiHeadInfo.qSegHeadInfos == null) return null;
        SegHeadMultiInfo multiInfo = new SegHeadMultiInfo();
        multiInfo.num = multiHeadInfo.num;
        multiInfo.infos = new SegHeadInfo[multiHeadInfo.qSegHeadInfos.length];
        for (int i = 0; i < multiHeadInfo.qSegHeadInfos.length; i++) {
            multiInfo.infos[i] = new SegHeadInfo();
            multiInfo.infos[i].rect = multiHeadInfo.qSegHeadInfos[i].mAIRect;
            multiInfo.infos[i].point = multiHeadInfo.qSegHeadInfos[i].mAIPoint;
            multiInfo.infos[i].bitmap = AIFrameInfo.frameInfo2Bitmap(multiHeadInfo.qSegHeadInfos[i].mFrameInfo);
        }

        return multiInfo;
    }
}
