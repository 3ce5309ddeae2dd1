package com.dordeno.engine.component.template.task;

import java.util.concurrent.ThreadFactory;

/**
 * The template installer's worker thread: named, in the background, below normal priority.
 */
public class XytThreadFactory implements ThreadFactory {

    @Override
    public Thread newThread(Runnable runnable) {
        Thread thread = new Thread(runnable, "xyt-install");
        thread.setDaemon(true);
        thread.setPriority(Thread.NORM_PRIORITY - 1);
        return thread;
    }
}
