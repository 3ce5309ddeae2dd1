// Stand-in for the native video engine's xiaoying.utils.QRect (no registry serves it).
package xiaoying.utils;

public class QRect {
    public int left;
    public int top;
    public int right;
    public int bottom;

    public QRect() {
    }

    public QRect(int left, int top, int right, int bottom) {
        this.left = left;
        this.top = top;
        this.right = right;
        this.bottom = bottom;
    }
}
