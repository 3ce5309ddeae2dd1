// Stand-in for the native video engine's xiaoying.engine.clip.QMediaSource (no registry serves it): a media source (a file path or a text source).
package xiaoying.engine.clip;

public class QMediaSource {
    private final int sourceType;
    private final boolean temp;
    private final Object source;

    public QMediaSource(int sourceType, boolean temp, Object source) {
        this.sourceType = sourceType;
        this.temp = temp;
        this.source = source;
    }

    public Object getSource() {
        return source;
    }
}
