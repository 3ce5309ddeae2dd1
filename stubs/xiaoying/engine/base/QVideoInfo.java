// Stand-in for the native video engine's xiaoying.engine.base.QVideoInfo (no registry serves it): 3 width, 4 height, 5 duration (ms).
package xiaoying.engine.base;

public class QVideoInfo {
    private final int[] values = new int[16];

    public QVideoInfo() {
    }

    public QVideoInfo(int width, int height, int duration) {
        values[3] = width;
        values[4] = height;
        values[5] = duration;
    }

    public int get(int index) {
        return values[index];
    }
}
