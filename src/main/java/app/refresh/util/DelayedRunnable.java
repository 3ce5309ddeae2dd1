/*
 * Runs a wrapped task at most once and stores delayMillis for the caller's scheduling; run itself
 * never reads it and lets no Throwable escape.
 */
package app.refresh.util;

/**
 * 延迟启动的Runnable
 */

public class DelayedRunnable implements Runnable {
    private Runnable task;

    public long delayMillis;

    public DelayedRunnable(Runnable task, long delayMillis) {
        this.task = task;
        this.delayMillis = delayMillis;
    }

    public void run() {
        try {
            if (task != null) {
                task.run();
                // Reached only when task.run returns normally; a task that throws stays set and
                // runs again on the next call.
                task = null;
            }
        } catch (Throwable e) {
            // NoClassDefFoundError is dropped silently; any other Throwable prints its stack trace
            // and is not rethrown.
            if (e instanceof NoClassDefFoundError) {
                //NoClassDefFoundError 不打印
            } else {
                e.printStackTrace();
            }
        }
    }
}
