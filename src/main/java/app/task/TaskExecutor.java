/*
 * Thin subclass of ThreadPoolExecutor that forwards each constructor unchanged and adds no
 * behaviour of its own; TaskQueue posts its drain runner to it.
 */
package app.task;

import java.util.concurrent.BlockingQueue;
import java.util.concurrent.RejectedExecutionHandler;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

public class TaskExecutor extends ThreadPoolExecutor {
    /**
     * Only delegates: r is the finished task and t its uncaught exception, or null.
     */
    @Override
    public void afterExecute(Runnable r, Throwable t) {
        super.afterExecute(r, t);
    }

    /**
     * Uses the default thread factory and the default abort policy, which throws
     * RejectedExecutionException when both pool and queue are full.
     */
    public TaskExecutor(
            int corePoolSize, 
            int maximumPoolSize,
            long keepAliveTime, 
            TimeUnit unit, 
            BlockingQueue<Runnable> workQueue) {
        super(corePoolSize, maximumPoolSize, keepAliveTime, unit, workQueue);
    }

    public TaskExecutor(
            int corePoolSize, 
            int maximumPoolSize,
            long keepAliveTime, 
            TimeUnit unit, 
            BlockingQueue<Runnable> workQueue,
            ThreadFactory threadFactory
    ) {
        super(corePoolSize, maximumPoolSize, keepAliveTime, unit, workQueue, threadFactory);
    }

    public TaskExecutor(
            int corePoolSize, 
            int maximumPoolSize, 
            long keepAliveTime, 
            TimeUnit unit,
            BlockingQueue<Runnable> workQueue, 
            RejectedExecutionHandler handler
    ) {
        super(corePoolSize, maximumPoolSize, keepAliveTime, unit, workQueue, handler);
    }

    /**
     * ThreadPoolExecutor throws IllegalArgumentException for a negative core size, a non-positive
     * maximum or one below core, or a negative keep-alive. It throws NullPointerException for a
     * null queue, factory or handler, and every constructor here applies these checks.
     */
    public TaskExecutor(
            int corePoolSize, 
            int maximumPoolSize,
            long keepAliveTime, 
            TimeUnit unit, 
            BlockingQueue<Runnable> workQueue,
            ThreadFactory threadFactory, 
            RejectedExecutionHandler handler
    ) {
        super(corePoolSize, maximumPoolSize, keepAliveTime, unit, workQueue, threadFactory, handler);
    }
}
