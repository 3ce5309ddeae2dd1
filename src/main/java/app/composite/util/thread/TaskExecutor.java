package app.composite.util.thread;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Runs composite work (such as an export) off the caller's thread.
 */
public class TaskExecutor {

    /** A task whose work is runTask. */
    public abstract static class Task2 implements Runnable {
        @Override
        public void run() {
            runTask();
        }

        public abstract void runTask();
    }

    private final ExecutorService executor = Executors.newCachedThreadPool();

    public void execute(Task2 task) {
        executor.execute(task);
    }
}
