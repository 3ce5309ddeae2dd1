package app.composite.queue;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * The composite manager's template loader: queued tasks run one at a time, in order, off the
 * caller's thread.
 */
public class TaskQueue {

    public interface Task2 extends Runnable {
    }

    private final ExecutorService executor = Executors.newSingleThreadExecutor();

    public void enqueue(Task2 task) {
        executor.execute(task);
    }
}
