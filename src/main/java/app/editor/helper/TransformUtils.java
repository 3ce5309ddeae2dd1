package app.editor.helper;

import android.graphics.Rect;

import com.privatra.xiaoying.common.MSize;

import xiaoying.utils.QTransformPara;

public class TransformUtils {

    // Centered rect of the relative size inside src, in units of 1/10000 of src.
    public static Rect computeRect(MSize relative, MSize src) {
        int mSrcWidth = relative.width;
        int mDstWidth = src.width;
        int mSrcHeight = relative.height;
        int mDstHeight = src.height;
        Rect rect = new Rect();
        if (mDstWidth != 0) {
            // The result is in 1/10000 of src: relative 500x500 inside src 1000x1000 gives left
            // 2500 and right 7500. A zero src side leaves that axis at 0. The products are int, so
            // sides must stay below about 214748.
            rect.left = (mDstWidth - mSrcWidth) * 10000 / 2 / mDstWidth;
            rect.right = mSrcWidth * 10000 / mDstWidth + rect.left;
        }
        if (mDstHeight != 0) {
            rect.top = (mDstHeight - mSrcHeight) * 10000 / 2 / mDstHeight;
            rect.bottom = mSrcHeight * 10000 / mDstHeight + rect.top;
        }
        return rect;
    }

    public static MSize scaleSize(MSize srcSize, float ratio) {
        if (srcSize == null || ratio <= 0) {
            return srcSize;
        }

        int width = srcSize.width;
        int height = srcSize.height;

        // ratio is width over height, and the result is the largest size of that ratio that fits
        // inside src. For example, 1920x1080 at 1.0 gives 1080x1080. A null src or a non-positive
        // ratio returns src unchanged.
        int fitHeight = (int) (width / ratio);

        if (fitHeight > height) {
            width = (int) (height * ratio);
        } else {
            height = fitHeight;
        }

        return new MSize(width, height);
    }

    public static QTransformPara fillTransformPara(QTransformPara para, float scaleX, float scaleY, int angleZ,
                                                   float shiftX, float shiftY, float rectL, float rectT, float rectR, float rectB) {
        para.mScaleX = scaleX;
        para.mScaleY = scaleY;
        para.mAngleZ = angleZ;
        para.mShiftX = shiftX;
        para.mShiftY = shiftY;
        para.mRectL = rectL;
        para.mRectT = rectT;
        para.mRectR = rectR;
        para.mRectB = rectB;
        // para is changed in place and returned, with the clear colour reset to black at alpha 255
        // on every call.
        para.mClearR = 0;
        para.mClearG = 0;
        para.mClearB = 0;
        para.mClearA = 255;
        return para;
    }
}
