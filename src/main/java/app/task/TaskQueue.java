/*
 * Collects items from any thread and processes them in batches on a TaskExecutor. enqueue adds to
 * incoming, and schedule posts the drain runner, which moves incoming into pending, calls process
 * on each item, then onDrained. Both lists are guarded by the incoming lock.
 */
package app.task;

import java.util.LinkedList;
import java.util.List;

public abstract class TaskQueue<T> {
   
    public final LinkedList<T> pending = new LinkedList<>();
    public final LinkedList<T> incoming = new LinkedList<>();
    public Runnable runner;
    public TaskExecutor executor;

    public TaskQueue(TaskExecutor executor) {
        this.runner = () -> drain();
        this.executor = executor;
    }

    
    /**
     * Items are polled one at a time under the lock but processed outside it, so process may call
     * enqueue without blocking. Items enqueued mid-drain wait in incoming for the next drain, and
     * null items are skipped.
     */
    private void drain() {
        // move everything queued so far into the working list under the lock
        synchronized (incoming) {   
            pending.addAll(incoming);
            incoming.clear();
        }
        while (true) {
            T item;
            synchronized (incoming) {
                if (pending.isEmpty()) {
                    break;
                }
                item = pending.poll();
            }
            if (item != null) {
                process(item);
            }
        }
        onDrained();  
    }

   
    /**
     * Skips an item already in either list, found by equals in linear scans. An item being
     * processed is in neither list and can be queued again.
     */
    public void enqueue(T item) {
        synchronized (incoming) {
            if (!incoming.contains(item) && !pending.contains(item)) {
                incoming.add(item);
            }
        }
    }

   
    public void enqueueAll(List<T> items) {
        synchronized (incoming) {
            for (T item : items) {
                if (!incoming.contains(item) && !pending.contains(item)) {
                    incoming.add(item);
                }
            }
        }
    }

    
    /**
     * The check only sees a runner still waiting in the executor queue, so a drain already running
     * does not stop another post.
     */
    public void schedule() {
        // only post the drain runner if it is not already waiting in the executor queue
        if (!executor.getQueue().contains(runner)) {
            executor.execute(runner);
        }
    }

    
    public void execute(Runnable r) {
        executor.execute(r);
    }

    
    public abstract void process(T item);
    
    public void onDrained() {
        
    }
}
