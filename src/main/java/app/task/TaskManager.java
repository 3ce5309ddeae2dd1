/*
 * Runs posted tasks one at a time on a dedicated handler thread named Task, and parks that thread
 * once no task has been due for three minutes. postDelayed and sleepTask coordinate through the
 * singleton's monitor: the sleep task waits on it, and each new post notifies it before queuing
 * the task. sleepAtMillis, in uptime millis, is the shared deadline that both read while holding
 * that lock.
 */
package app.task;

import android.os.Handler;
import android.os.HandlerThread;
import android.os.SystemClock;

import logging.Logger;

/**
 * 用于处理某些异步任务
 */
public class TaskManager {
    private static final String TAG = "TaskManager";
    /**
     * Three minutes in milliseconds, which is 180000.
     */
    private static final int IDLE_TIMEOUT_MILLIS = 3 * 60 * 1000;

    private final Handler handler;
    /**
     * Uptime at which the thread may park; only postDelayed changes it, and only to a later value.
     */
    private long sleepAtMillis;

    /**
     * The thread is started here and never quit; the handler queues work onto its looper.
     */
    private TaskManager() {
        HandlerThread thread = new HandlerThread("Task");
        thread.start();
        handler = new Handler(thread.getLooper());
    }

    public static TaskManager getInstance() {
        return InstanceHolder.getInstance();
    }

    public void post(Runnable task) {
        postDelayed(task, 0);
    }

    /**
     * notify() needs this monitor. The only instance is the singleton, so this and
     * InstanceHolder.getInstance() are the same lock. The pending sleep is then pushed back, never
     * earlier, to three idle minutes after the latest due task.
     */
    public synchronized void postDelayed(Runnable task, long delayMillis) {
        if(task == null) {
            return;
        }

        InstanceHolder.getInstance().notify();
        // Example: a 5000 ms delay posted at uptime 10000 gives a deadline of 195000.
        long sleepAt = SystemClock.uptimeMillis() + delayMillis + IDLE_TIMEOUT_MILLIS;

        handler.postDelayed(task, delayMillis);
        if (sleepAt > sleepAtMillis) {
            sleepAtMillis = sleepAt;
            // Removing the earlier sleep task keeps only one queued, the one for the latest
            // deadline.
            handler.removeCallbacks(sleepTask);
            handler.postAtTime(sleepTask, sleepAt);
        }
    }

    /**
     * Runs on the Task thread. If a later post moved the deadline forward, it returns and leaves
     * that newer sleep task to run. Otherwise wait() blocks the thread and holds back every queued
     * task, while releasing the monitor so postDelayed can take it and call notify.
     */
    private final Runnable sleepTask = new Runnable() {
        @Override
        public void run() {
            synchronized (InstanceHolder.getInstance()) {
                if (SystemClock.uptimeMillis() < sleepAtMillis) {
                    return;
                }
                try {
                    Logger.debug(TAG, "[sleep] prepare to sleep");
                    InstanceHolder.getInstance().wait();
                    Logger.debug(TAG, "[sleep] wake up");
                } catch (InterruptedException e) {
                    Logger.error(TAG, "[sleep]", e);
                }
            }
        }
    };

    /**
     * Holder class: the JVM creates INSTANCE once, on first use of getInstance.
     */
    public static class InstanceHolder {
        private static final TaskManager INSTANCE = new TaskManager();

        private InstanceHolder() {}

        public static TaskManager getInstance() {
            return INSTANCE;
        }
    }
}
