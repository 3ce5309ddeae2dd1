/*
 * Lazily creates one process-wide dispatcher that hands each posted Runnable to a single
 * registered RunnableListener, which decides where and when the task runs. It also exposes the
 * application Context from AppContextHolder. Tasks posted before setListener is called are not
 * queued.
 */
package app.video.base;

import android.content.Context;

import appcontext.AppContextHolder;

/**
 * Runnable 分发器
 */
public class RunnableDispatcher {
    /**
     * Volatile so that the double-checked locking in getInstance never publishes a partly
     * constructed instance to another thread.
     */
    private volatile static RunnableDispatcher instance;

    private RunnableListener listener;

    public static RunnableDispatcher getInstance() {
        if (instance == null) {
            synchronized (RunnableDispatcher.class) {
                if (instance == null) {
                    instance = new RunnableDispatcher();
                }
            }
        }
        return instance;
    }

    public Context getContext(){
        return AppContextHolder.getContext();
    }

    public void setListener(RunnableListener listener) {
        this.listener = listener;
    }

    /**
     * A null runnable or a missing listener makes the post a silent no-op.
     */
    public void postRunnable(Runnable runnable) {
        if (listener != null && runnable != null) {
            listener.execute(runnable);
        }
    }

    public interface RunnableListener {
        void execute(Runnable runnable);
    }
}
