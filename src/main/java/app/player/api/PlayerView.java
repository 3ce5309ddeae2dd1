/*
 * Describes the view a player draws into: its surface holder, surface and preview sizes, display
 * rectangle and point visibility, plus a ready and finished listener.
 */
package app.player.api;

import android.graphics.Rect;
import android.view.SurfaceHolder;

import com.dordeno.engine.component.vvc.vvcsdk.util.VeMSize;

public interface PlayerView {
    SurfaceHolder getSurfaceHolder();

    VeMSize getSurfaceSize();

    VeMSize getPreviewSize();

    Rect getDisplayRect(int prevW, int prevH);

    boolean isPointVisible(int x, int y);

    void setIPlayerListener(Listener listener);

    interface Listener {
        void onReady();
        void onFinished();
    }

}
