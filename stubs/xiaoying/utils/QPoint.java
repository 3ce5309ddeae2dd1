// Stand-in for the native video engine's xiaoying.utils.QPoint (no registry serves it).
package xiaoying.utils;

public class QPoint {
    public int x;
    public int y;

    public QPoint() {
    }

    public QPoint(int x, int y) {
        this.x = x;
        this.y = y;
    }
}
