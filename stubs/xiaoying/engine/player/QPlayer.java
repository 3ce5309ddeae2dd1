// Stand-in for the native video engine's xiaoying.engine.player.QPlayer (no registry serves it): draws nothing; it
// keeps position and state and reports them to its listener (1 ready, 2 playing, 3 paused, 4 stopped).
package xiaoying.engine.player;

import java.util.HashMap;
import java.util.Map;
import xiaoying.engine.QEngine;
import xiaoying.engine.base.IQSessionStateListener;
import xiaoying.engine.base.QDisplayContext;
import xiaoying.engine.base.QRange;
import xiaoying.engine.base.QSessionState;
import xiaoying.engine.base.QSessionStream;
import xiaoying.engine.base.QVideoInfo;
import xiaoying.engine.clip.QClip;
import xiaoying.engine.clip.QEffect;

public class QPlayer {
    private final Map<Integer, Object> properties = new HashMap<>();
    private IQSessionStateListener listener;
    private QSessionStream stream;
    private QDisplayContext displayContext;
    private int position;
    private int volume;
    private boolean displayDisabled;

    public int init(QEngine engine, IQSessionStateListener listener) {
        this.listener = listener;
        return 0;
    }

    public int unInit() {
        stream = null;
        listener = null;
        return 0;
    }

    public int setDisplayContext(QDisplayContext context) {
        displayContext = context;
        return 0;
    }

    private int duration() {
        return stream == null || stream.getStoryboard() == null ? 0 : stream.getStoryboard().getDuration();
    }

    private int report(int status) {
        return listener == null ? 0 : listener.onSessionStatus(new QSessionState(status, position, duration(), 0));
    }

    public int activeStream(QSessionStream stream, int position, boolean seekNow) {
        if (stream == null) {
            return 2;
        }
        this.stream = stream;
        this.position = Math.max(0, position);
        report(1);
        return 0;
    }

    public int deactiveStream() {
        stream = null;
        return 0;
    }

    public int refreshStream(QClip clip, int operation, QEffect effect) {
        return stream == null ? 2 : 0;
    }

    public int play() {
        if (stream == null) {
            return 2;
        }
        report(2);
        return 0;
    }

    public int pause() {
        report(3);
        return 0;
    }

    public int seekTo(int time) {
        position = Math.max(0, Math.min(time, duration()));
        report(3);
        return 0;
    }

    public int displayRefresh() {
        return 0;
    }

    public int disableDisplay(boolean disable) {
        displayDisabled = disable;
        return 0;
    }

    public int setVolume(int volume) {
        this.volume = volume;
        return 0;
    }

    public int setProperty(int id, Object value) {
        properties.put(id, value);
        return 0;
    }

    /** 32769: the playing range (0, duration). */
    public Object getProperty(int id) {
        if (id == 32769) {
            return new QRange(0, duration());
        }
        return properties.get(id);
    }

    public Object getState() {
        return new QPlayerState(new QVideoInfo(0, 0, duration()));
    }
}
