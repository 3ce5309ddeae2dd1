/*
 * Geometry helpers for image layers. computeRelativeRect centers an input size inside a work board
 * and expresses the result in units of 1/10000 of the board. fitSizeToRatio shrinks a size to a
 * target width-to-height ratio. fillTransformPara writes scale, rotation, shift, a rectangle and a
 * fixed clear colour into an engine transform parameter object.
 */
package com.selterel.garvotia.module.tool.editor.misc.manager;

import android.graphics.Rect;

import com.privatra.xiaoying.common.MSize;

import xiaoying.utils.QTransformPara;

/**
 * 图片动效工具类，主要计算偏移之类的
 */
public class TransformUtils {

    /**
     * 获取相对的矩形（以 10000 为满量程）
     */
    public static Rect computeRelativeRect(MSize inputSize, MSize workBoardSize) {
        int inputW = inputSize.width;
        int workBoardW = workBoardSize.width;
        int inputH = inputSize.height;
        int workBoardH = workBoardSize.height;
        Rect rect = new Rect();
        // Example: a board 1000 wide and an input 600 wide give left = 400 * 10000 / 2 / 1000 =
        // 2000 and right = 2000 + 6000 = 8000, a centered span. A zero board width leaves left and
        // right at 0, and the products with 10000 must fit in an int.
        if (workBoardW != 0) {
            int left =
                    ((workBoardW - inputW) * 10000)
                            / 2
                            /
                            workBoardW;
            rect.left = left;
            rect.right = left + (inputW * 10000) / workBoardW;
        }

        // The same computation runs vertically. A zero board height leaves top and bottom at 0,
        // and an input taller than the board gives a negative top.
        if (workBoardH != 0) {
            int top =
                    ((workBoardH - inputH) * 10000)
                            / 2
                            /
                            workBoardH;
            rect.top = top;
            rect.bottom = top + (inputH * 10000) / workBoardH;
        }

        return rect;
    }

    /**
     * 按照图片 的宽高比来缩放图层
     */
    public static MSize fitSizeToRatio(MSize orgSize, float ratio) {
        // A null size or a non-positive ratio returns the argument itself, not a copy.
        if (orgSize == null || ratio <= 0) {
            return orgSize;
        }
        int orgW = orgSize.width;
        int orgH = orgSize.height;
        int newW = orgW;
        int newH = orgH;
        // wByH holds the height that keeps the full width at this ratio, truncated toward zero.
        int wByH = (int) (newW / ratio);
        // Example: 1920x1080 with ratio 1.0 gives wByH 1920 > 1080, so the result is 1080x1080;
        // with ratio 2.0, wByH is 960, so the result is 1920x960.
        if (wByH > orgH) {
            newW = (int) (orgH * ratio);
            newH = orgH;
        } else {
            newW = orgW;
            newH = wByH;
        }
        return new MSize(newW, newH);
    }

    public static QTransformPara fillTransformPara(
            QTransformPara transformPara,
            float scaleX,
            float scaleY,
            int angle,
            float shiftX,
            float shiftY,
            float left,
            float top,
            float right,
            float bottom) {
        transformPara.mScaleX = scaleX;
        transformPara.mScaleY = scaleY;
        transformPara.mAngleZ = angle;
        transformPara.mShiftX = shiftX;
        transformPara.mShiftY = shiftY;

        transformPara.mRectL = left;
        transformPara.mRectT = top;
        transformPara.mRectR = right;
        transformPara.mRectB = bottom;
        // The clear colour is fixed at RGB 0 with alpha 255, whatever else the caller passes.
        transformPara.mClearR = 0;
        transformPara.mClearG = 0;
        transformPara.mClearB = 0;
        transformPara.mClearA = 255;
        // Returns the same object it changed, so calls can be chained.
        return transformPara;
    }
}
