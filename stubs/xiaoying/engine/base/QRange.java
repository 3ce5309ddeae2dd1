// Stand-in for the native video engine's xiaoying.engine.base.QRange (no registry serves it): a start and a length.
package xiaoying.engine.base;

public class QRange {
    private final int[] values = new int[2];

    public QRange() {
    }

    public QRange(int start, int length) {
        set(0, start);
        set(1, length);
    }

    public int get(int index) {
        return values[index];
    }

    public void set(int index, int value) {
        values[index] = value;
    }
}
