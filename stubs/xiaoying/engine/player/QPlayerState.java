// Stand-in for the native video engine's xiaoying.engine.player.QPlayerState (no registry serves it).
package xiaoying.engine.player;

import xiaoying.engine.base.QVideoInfo;

public class QPlayerState {
    private final QVideoInfo videoInfo;

    QPlayerState(QVideoInfo videoInfo) {
        this.videoInfo = videoInfo;
    }

    public QVideoInfo getVideoInfo() {
        return videoInfo;
    }
}
