// Stand-in for the native video engine's xiaoying.engine.base.QDisplayContext (no registry serves it).
package xiaoying.engine.base;

import android.view.SurfaceHolder;

import xiaoying.utils.QRect;

public class QDisplayContext {
    private final QRect screenRect;
    private final QRect viewRect;
    private final int rotation;
    private final int resampleMode;
    private SurfaceHolder surfaceHolder;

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

    /** The surface the engine would draw into; this stand-in renders nothing and only keeps it. */
    public void setSurfaceHolder(SurfaceHolder surfaceHolder) {
        this.surfaceHolder = surfaceHolder;
    }
}
