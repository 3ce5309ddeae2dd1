// Stand-in for the native video engine's xiaoying.utils.QSize (no registry serves it).
package xiaoying.utils;

public class QSize {
    public int mWidth;
    public int mHeight;

    public QSize() {
    }

    public QSize(int width, int height) {
        mWidth = width;
        mHeight = height;
    }
}
