package app.composite.util;

import android.os.Handler;
import android.os.Looper;

/**
 * Delivers composite results to the main thread, in the order they are posted.
 */
public class TaskQueue {

    private static final TaskQueue INSTANCE = new TaskQueue();

    private final Handler handler = new Handler(Looper.getMainLooper());

    public static TaskQueue get() {
        return INSTANCE;
    }

    public void post(Runnable task) {
        handler.post(task);
    }
}
