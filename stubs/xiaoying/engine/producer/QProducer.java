// Stand-in for the native video engine's xiaoying.engine.producer.QProducer (no registry serves it): renders nothing.
// On a worker thread it reports ready (1), progress (2) from 0 to 100 percent, then writes the target file from the
// storyboard's first source media and reports done (4). A non-zero answer from the listener cancels.
package xiaoying.engine.producer;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.HashMap;
import java.util.Map;
import xiaoying.engine.QEngine;
import xiaoying.engine.base.IQSessionStateListener;
import xiaoying.engine.base.QSessionState;
import xiaoying.engine.base.QSessionStream;
import xiaoying.engine.clip.QClip;
import xiaoying.engine.storyboard.QStoryboard;

public class QProducer {
    private final Map<Integer, Object> properties = new HashMap<>();
    private IQSessionStateListener listener;
    private QSessionStream stream;
    private volatile boolean cancelled;
    private volatile boolean paused;
    private Thread worker;

    public int init(QEngine engine, IQSessionStateListener listener) {
        this.listener = listener;
        return 0;
    }

    public int unInit() {
        listener = null;
        return 0;
    }

    public int setProperty(int id, Object value) {
        properties.put(id, value);
        return 0;
    }

    /** 24579: bytes the export still needs on disk (none here). */
    public Object getProperty(int id) {
        if (id == 24579) {
            return 0L;
        }
        return properties.get(id);
    }

    public int setCPUOverloadLevel(int level) {
        return 0;
    }

    public int activeStream(QSessionStream stream) {
        if (stream == null) {
            return 2;
        }
        this.stream = stream;
        return 0;
    }

    public int deactiveStream() {
        stream = null;
        return 0;
    }

    public synchronized int start() {
        Object param = properties.get(24577);
        if (!(param instanceof QProducerProperty) || stream == null || listener == null) {
            return 2;
        }
        final String target = ((QProducerProperty) param).targetFile;
        final QStoryboard storyboard = stream.getStoryboard();
        final IQSessionStateListener callback = listener;
        cancelled = false;
        worker = new Thread(() -> run(callback, storyboard, target), "QProducer");
        worker.start();
        return 0;
    }

    private void run(IQSessionStateListener callback, QStoryboard storyboard, String target) {
        callback.onSessionStatus(new QSessionState(1, 0, 100, 0));
        for (int percent = 0; percent <= 100 && !cancelled; percent += 10) {
            while (paused && !cancelled) {
                try {
                    Thread.sleep(20);
                } catch (InterruptedException e) {
                    cancelled = true;
                }
            }
            if (callback.onSessionStatus(new QSessionState(2, percent, 100, 0)) != 0) {
                cancelled = true;
            }
        }
        int error = cancelled ? 0 : write(storyboard, target);
        callback.onSessionStatus(new QSessionState(4, cancelled ? 0 : 100, 100, error));
    }

    private static int write(QStoryboard storyboard, String target) {
        String source = null;
        for (int i = 0; storyboard != null && i < storyboard.getClipCount() && source == null; i++) {
            QClip clip = storyboard.getClip(i);
            if (clip.getMediaSource() != null && clip.getMediaSource().getSource() instanceof String) {
                source = (String) clip.getMediaSource().getSource();
            }
        }
        if (source == null || !new File(source).isFile()) {
            return 2;
        }
        try (InputStream in = new FileInputStream(source); OutputStream out = new FileOutputStream(target)) {
            byte[] buffer = new byte[8192];
            int n;
            while ((n = in.read(buffer)) > 0) {
                out.write(buffer, 0, n);
            }
            return 0;
        } catch (Exception e) {
            return 2;
        }
    }

    public int pause() {
        paused = true;
        return 0;
    }

    public int resume() {
        paused = false;
        return 0;
    }

    public int cancel() {
        cancelled = true;
        return 0;
    }

    public int stop() {
        cancelled = true;
        return 0;
    }
}
