// Stand-in for the native video engine's xiaoying.utils.QTransformPara (no registry serves it).
package xiaoying.utils;

public class QTransformPara {
    public float mAngleZ;
    public float mScaleX = 1f;
    public float mScaleY = 1f;
    public float mShiftX;
    public float mShiftY;
    public float mRectL;
    public float mRectT;
    public float mRectR;
    public float mRectB;
    public int mClearR;
    public int mClearG;
    public int mClearB;
    public int mClearA;
}
