// Stand-in for the composite engine's com.videoedit.sdk.composite.core.engine.queue.TaskQueue (no registry serves it):
// one worker thread running tasks in order; postNow puts a task at the head of the queue.
package com.videoedit.sdk.composite.core.engine.queue;

import java.util.concurrent.LinkedBlockingDeque;

public class TaskQueue {
    private final LinkedBlockingDeque<Task> tasks = new LinkedBlockingDeque<>();

    public abstract static class Task implements Runnable {
    }

    public TaskQueue(String name) {
        Thread worker = new Thread(() -> {
            while (true) {
                try {
                    tasks.take().run();
                } catch (InterruptedException e) {
                    return;
                } catch (RuntimeException e) {
                    e.printStackTrace();
                }
            }
        }, name);
        worker.setDaemon(true);
        worker.start();
    }

    public void post(Task task) {
        tasks.offerLast(task);
    }

    public void postNow(Task task) {
        tasks.offerFirst(task);
    }
}
