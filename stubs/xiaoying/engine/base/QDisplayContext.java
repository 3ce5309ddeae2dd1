// Stand-in for the native video engine's xiaoying.engine.base.QDisplayContext (no registry serves it).
package xiaoying.engine.base;

import xiaoying.utils.QRect;

public class QDisplayContext {
    private final QRect screenRect;
    private final QRect viewRect;
    private final int rotation;
    private final int resampleMode;
    private Object surfaceHolder;

    public QDisplayContext(QRect screenRect, QRect viewRect, int rotation, int flip, int background,
                           int colorSpace, int resampleMode) {
        this.screenRect = screenRect;
        this.viewRect = viewRect;
        this.rotation = rotation;
        this.resampleMode = resampleMode;
    }

    public QRect getScreenRect() {
        return screenRect;
    }

    public int getRotation() {
        return rotation;
    }

    public int getResampleMode() {
        return resampleMode;
    }

    /** The surface the player draws into. */
    public void setSurfaceHolder(Object surfaceHolder) {
        this.surfaceHolder = surfaceHolder;
    }

    public Object getSurfaceHolder() {
        return surfaceHolder;
    }
}
